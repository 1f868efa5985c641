package ucux.live.bean;

import java.util.List;

/**
 * A course as its detail screen shows it: the course, whether I bought it, its sections, and the
 * section being shown with its live state and what to play (none until the course is bought,
 * unless it is free).
 */
public class CourseDetail {
    public long CourseID;
    public String Title;
    public String Pic;
    public String Author;
    public String Desc;
    public double Price;
    public boolean IsBuy;
    public long SectionID;
    public int SctST;
    public String PlayUrl;
    public List<CourseSectionSelect> Sections;
}
