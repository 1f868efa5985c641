package ucux.live.bean.temp;

import java.io.Serializable;

/**
 * A category of a course being saved.
 */
public class CourseCtgTag implements Serializable {
    public long TagID;
    public String Name;
}
