package ucux.live.bean.temp;

import java.io.Serializable;

/**
 * The course shown on the purchase confirmation screen.
 */
public class CoursePayConfirmInfo implements Serializable {
    public long CourseId;
    public String Title;
    public String Author;
    public String Pic;
    public double Price;
}
