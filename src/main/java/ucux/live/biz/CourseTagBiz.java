package ucux.live.biz;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ucux.live.activity.coursetag.CourseTagItemData;
import ucux.live.bean.CourseTag;
import ucux.live.bean.impl.ICourseTag;

/**
 * Orders and groups the course categories. Top-level categories have ParentID 0.
 */
public class CourseTagBiz {

    static final Comparator<CourseTag> SNO_ASC = new Comparator<CourseTag>() {
        @Override
        public int compare(CourseTag o1, CourseTag o2) {
            return o1.SNo < o2.SNo ? -1 : (o1.SNo == o2.SNo ? 0 : 1);
        }
    };

    /** The top-level categories in SNo order: one tab each. */
    public static List<? extends ICourseTag> filterCourseTagForMenu(List<CourseTag> tags) {
        List<CourseTag> result = new ArrayList<>();
        if (tags == null)
            return result;
        for (CourseTag tag : tags) {
            if (tag.ParentID == 0)
                result.add(tag);
        }
        Collections.sort(result, SNO_ASC);
        return result;
    }

    /**
     * Each top-level category with its sub-categories, both in SNo order. Categories with no
     * sub-category are left out, since only sub-categories can be picked.
     */
    public static List<CourseTagItemData> groupAndSortCourseTagListForCategory(List<CourseTag> tags) {
        List<CourseTagItemData> result = new ArrayList<>();
        if (tags == null)
            return result;
        for (ICourseTag item : filterCourseTagForMenu(tags)) {
            CourseTag parent = (CourseTag) item;
            List<CourseTag> children = new ArrayList<>();
            for (CourseTag tag : tags) {
                if (tag.ParentID == parent.TagID)
                    children.add(tag);
            }
            if (children.isEmpty())
                continue;
            Collections.sort(children, SNO_ASC);
            result.add(new CourseTagItemData(parent, children));
        }
        return result;
    }
}
