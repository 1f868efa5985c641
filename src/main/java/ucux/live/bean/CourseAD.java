package ucux.live.bean;

/**
 * An ad of the courses' front page: its picture and where a tap leads.
 */
public class CourseAD {
    public String Pic;
    public String Url;
}
