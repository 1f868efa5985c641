package ucux.live.bean.temp;

import java.io.Serializable;
import java.util.Date;

/**
 * A section of a course being saved: its name, whether it is charged, and when it goes live.
 * SectionID is 0 for a section not saved yet.
 */
public class CourseSectionSave implements Serializable {
    public long SectionID;
    public String Title;
    public boolean IsCharge;
    public Date Date;
}
