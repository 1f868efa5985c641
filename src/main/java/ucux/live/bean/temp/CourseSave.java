package ucux.live.bean.temp;

import java.util.List;

/**
 * A course as it is created or edited, with its sections. CourseID is 0 for a new course.
 * PicLocalPath is the picked cover not uploaded yet; Pic is the uploaded cover's URL.
 */
public class CourseSave {
    public long CourseID;
    public int Type;
    public int ST;
    public String RejectMsg;
    public String Title;
    public String Desc;
    public double Price;
    public String Pic;
    public String PicLocalPath;
    public List<CourseCtgTag> Tags;
    public List<CourseExtTag> ExtTags;
    public List<CourseSectionSave> Sections;
}
