package ucux.live.manager;

import org.simple.eventbus.EventBus;

import ucux.live.bean.temp.CourseSave;

/**
 * The course events of the live screens, posted on the app's event bus.
 */
public class LiveEvent {
    /** A course or its sections were saved: the lists of my courses reload. */
    public static final String TAG_COURSE_INFO_CHANGED = "COURSE_INFO_CHANGED";
    /** A course was bought: its detail reloads. */
    public static final String TAG_COURSE_DETAIL_CHANGED = "COURSE_DETAIL_CHANGED";

    public static void postCourseInfoChanged(CourseSave course) {
        EventBus.getDefault().post(course, TAG_COURSE_INFO_CHANGED);
    }

    public static void postCourseDetailChanged() {
        EventBus.getDefault().post(Boolean.TRUE, TAG_COURSE_DETAIL_CHANGED);
    }
}
