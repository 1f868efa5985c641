/*
 * Holds one course as the server lists it and adapts it to ICourseDisplay for the grid cells. The
 * getters read the public fields directly. State text and colour come from CourseBiz by SctST, the
 * price text from CourseBiz by Price, and the time is SctDate formatted as month-day and
 * hour-minute.
 */
package ucux.live.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

import halo.stdlib.kotlin.util.Util_dateKt;
import ucux.live.R;
import ucux.live.bean.impl.ICourseDisplay;
import ucux.live.biz.CourseBiz;

/**
 * A course as the lists show it. DefaultSctID is the section a tap opens; SctST and SctDate are
 * that section's live state (0-2 not started, 3-4 live, 5 finished) and start time.
 */
public class CourseDisplay implements ICourseDisplay, Serializable {
    public long CourseID;
    public long DefaultSctID;
    public String Title;
    public String Pic;
    public String Author;
    public double Price;
    public int SctST;
    public Date SctDate;

    /**
     * serialize = false keeps each of these getters out of the JSON fastjson writes, so only the
     * public fields are serialized.
     */
    @JSONField(serialize = false)
    @Override
    public String getCoverUrl() {
        return Pic;
    }

    @JSONField(serialize = false)
    @Override
    public int getConverDefault() {
        // The same square placeholder for every course, whatever its cover.
        return R.drawable.ph_square_img;
    }

    @JSONField(serialize = false)
    @Override
    public String getStateText() {
        return CourseBiz.getSectionStateText(SctST);
    }

    @JSONField(serialize = false)
    @Override
    public int getStateBgColor() {
        return CourseBiz.getSectionStateColor(SctST);
    }

    @JSONField(serialize = false)
    @Override
    public String getTitleText() {
        return Title;
    }

    @JSONField(serialize = false)
    @Override
    public String getAutorNameText() {
        return Author;
    }

    @JSONField(serialize = false)
    @Override
    public String getTimeText() {
        // Month and day, then 24-hour time, with no year.
        return Util_dateKt.format(SctDate, "MM-dd HH:mm");
    }

    @JSONField(serialize = false)
    @Override
    public String getPriceText() {
        // Below 0.01 the course shows as free; otherwise the price gets two decimals, so 12.5
        // becomes ¥12.50.
        return CourseBiz.getCoursePriceDisplay(Price);
    }

    @JSONField(serialize = false)
    @Override
    public double getPrice() {
        return Price;
    }
}
