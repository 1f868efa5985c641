package ucux.live.bean.temp;

import java.io.Serializable;

/**
 * The server's answer to starting a section's live push: where to push, the chat room of the
 * broadcast and how many have watched so far.
 */
public class CourseSectionPublish implements Serializable {
    public long SectionID;
    public String CourseTitle;
    public String Title;
    public String PushUrl;
    public String StreamKey;
    public long PlayCnt;
}
