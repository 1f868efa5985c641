package ucux.live.bean;

import java.util.List;

/**
 * The courses' front page: its ads, the hot courses and the recommended ones.
 */
public class CourseHome {
    public List<CourseAD> Ads;
    public List<CourseDisplay> HotCourses;
    public List<CourseDisplay> RcmdCourses;
}
