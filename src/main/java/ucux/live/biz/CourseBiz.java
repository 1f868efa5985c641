package ucux.live.biz;

import android.widget.TextView;

import ucux.live.R;

/**
 * Course prices and states as the screens show them.
 */
public class CourseBiz {

    /** A course is charged when its price is at least one cent. */
    public static boolean isChargeCourseByPrice(double price) {
        return price >= 0.01;
    }

    /** "¥12.50", or "免费" for a course that is not charged. */
    public static String getCoursePriceDisplay(double amount) {
        if (!isChargeCourseByPrice(amount))
            return "免费";
        return String.format("¥%.2f", amount);
    }

    /** The review state of a course: 0 not submitted, 1 in review, 2 approved, 3 rejected. */
    public static void setCourseStatusText(TextView tv, int courseST) {
        switch (courseST) {
            case 0:
                tv.setText("未提交");
                break;
            case 1:
                tv.setText("审核中");
                break;
            case 2:
                tv.setText("已通过");
                break;
            case 3:
                tv.setText("未通过");
                break;
            default:
                tv.setText("未知状态");
                break;
        }
    }

    /** A section's live state: 0-2 not started, 3-4 live, 5 finished. */
    public static String getSectionStateText(int sectionST) {
        if (sectionST >= 0 && sectionST <= 2)
            return "预告";
        if (sectionST == 3 || sectionST == 4)
            return "直播中";
        if (sectionST == 5)
            return "回放";
        return "未知";
    }

    public static int getSectionStateColor(int sectionST) {
        if (sectionST == 3 || sectionST == 4)
            return R.color.live_state_living;
        if (sectionST == 5)
            return R.color.live_state_finished;
        return R.color.live_state_preview;
    }
}
