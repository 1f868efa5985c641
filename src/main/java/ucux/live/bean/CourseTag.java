/*
 * A server category that is also a CourseCtgTag; it exposes the inherited TagID and Name through
 * ICourseTag for the menus.
 */
package ucux.live.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import ucux.live.bean.impl.ICourseTag;
import ucux.live.bean.temp.CourseCtgTag;

/**
 * A course category from the server. Top-level categories have ParentID 0; SNo orders siblings.
 */
public class CourseTag extends CourseCtgTag implements ICourseTag, Serializable {
    public long ParentID;
    public String Pic;
    public int SNo;

    @JSONField(serialize = false)
    @Override
    public long getTagID() {
        return TagID;
    }

    @JSONField(serialize = false)
    @Override
    public String getTagName() {
        return Name;
    }

    /**
     * Not part of ICourseTag, so callers need the concrete CourseTag to get the picture.
     */
    @JSONField(serialize = false)
    public String getTagPic() {
        return Pic;
    }
}
