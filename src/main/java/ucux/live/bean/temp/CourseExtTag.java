package ucux.live.bean.temp;

import java.io.Serializable;

/**
 * A free label of a course being saved.
 */
public class CourseExtTag implements Serializable {
    public String Name;
}
