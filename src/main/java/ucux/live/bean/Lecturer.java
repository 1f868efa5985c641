/*
 * A serializable record of a lecturer: id, name, picture and description.
 */
package ucux.live.bean;

import java.io.Serializable;

public class Lecturer implements Serializable {
    public long LecturerID;
    public String Name;
    public String Pic;
    public String Desc;
}
