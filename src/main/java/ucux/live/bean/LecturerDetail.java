package ucux.live.bean;

import java.util.List;

/**
 * A lecturer with their courses.
 */
public class LecturerDetail {
    public Lecturer Lecturer;
    public List<CourseDisplay> LecturerCourses;
}
