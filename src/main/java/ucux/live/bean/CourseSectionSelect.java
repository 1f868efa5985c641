package ucux.live.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

import ucux.mgr.cpt.ISnoCpt;

/**
 * A section of one of my courses, as listed for going live. CourseST is the course's review state
 * (2 = approved); SectionST the section's live state (0-2 not started, 3-4 live or paused,
 * 5 finished). SNo orders the list.
 */
public class CourseSectionSelect implements ISnoCpt {
    public long SectionID;
    public long CourseID;
    public String SectionTitle;
    public String CourseTitle;
    public String CoursePic;
    public Date Date;
    public long FollowCnt;
    public int CourseST;
    public int SectionST;
    public int SNo;

    @JSONField(serialize = false)
    @Override
    public int getCptSNO() {
        return SNo;
    }
}
