/*
 * Only the views listed here can be named through R2; a view added to the course form that must be
 * bound needs a field here with the same name as its R.id entry, set to that entry.
 */
package ucux.live;

/**
 * The final view ids that BaseCreateOrUpdateCourseActivity's annotations name, as the ButterKnife
 * Gradle plugin would make them: the same values as R.id.
 */
public final class R2 {
    /**
     * Nesting the constants in a class called id lets R2.id.x be written just like R.id.x.
     */
    public static final class id {
        public static final int navTitle = R.id.navTitle;
        public static final int navMore = R.id.navMore;
        public static final int navBack = R.id.navBack;
        public static final int scrollView = R.id.scrollView;
        public static final int iv_cover = R.id.iv_cover;
        public static final int et_name = R.id.et_name;
        public static final int tv_category = R.id.tv_category;
        public static final int et_price = R.id.et_price;
        public static final int tv_info = R.id.tv_info;
        public static final int tv_tag = R.id.tv_tag;
        public static final int grp_cover = R.id.grp_cover;
        public static final int grp_section = R.id.grp_section;
        public static final int tv_section = R.id.tv_section;
        public static final int btn_next = R.id.btn_next;
        public static final int tv_state = R.id.tv_state;
        public static final int grp_course_heart_tip = R.id.grp_course_heart_tip;
        public static final int grp_course_label = R.id.grp_course_label;
        public static final int grp_course_category = R.id.grp_course_category;
        public static final int grp_course_info = R.id.grp_course_info;
    }
}
