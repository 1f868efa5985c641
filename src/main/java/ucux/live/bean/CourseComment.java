/*
 * Holds one course comment as read from JSON, with fields named after the JSON keys, nested
 * replies in SubComments, and access to the rich content kept as a JSON string in Cont.
 */
package ucux.live.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;
import java.util.List;

import ucux.entity.content.InfoContent;
import ucux.lib.converter.JsonKt;

public class CourseComment {

    public long CommID;
    public long GID;
    public long BID;
    public long BUID;
    public long BRID;
    public long UID;
    public String PDesc;
    public long PUID;
    public String PUName;
    public String UName;       //回复人名称
    public String UPic;        //回复人头像
    public int Scence;         //应用场景
    public int ContType;
    public String Cont;        //内容(InfoContent 的 JSON)
    public boolean IsDel;      //是否已删除
    public long PCommID;
    public Date Date;
    public List<CourseReply> SubComments;

    public String CourseTitle;
    public String SectionTitle;

    /**
     * Left out of fastjson output, so only Cont carries the content when a comment is serialized.
     */
    @JSONField(serialize=false)
    public InfoContent infoContent;
    @JSONField(serialize=false)
    public InfoContent getInfoContent(){
        if (infoContent != null)
            return infoContent;

        if (!TextUtils.isEmpty(Cont)) {
            return JsonKt.toObject(Cont, InfoContent.class);
        }

        return new InfoContent();
    }
}
