/*
 * A topic entity whose public fields are filled from JSON and exposed to display code through the
 * TopicDisplay getters, most of them marked with JSONField so they stay out of JSON. Content is
 * turned into a BaseContent on first request and cached in _realContent. List content is parsed as
 * a JSON array of content strings, and falls back to a single text item if parsing fails. Comment
 * and praise data stay as raw JSON strings in CmtList and PraiseList. parseCommentJson turns
 * comment JSON into DnsComment objects viewed as TopicCommentDisplay.
 */
package ucux.entity.dns;

import com.alibaba.fastjson.annotation.JSONField;

import halo.stdlib.kotlin.util.Util_collectionKt;
import halo.stdlib.kotlin.util.Util_stringKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import ucux.bl.R;
import ucux.entity.content.BaseContent;
import ucux.entity.content.ListContent;
import ucux.entity.content.TextContent;
import ucux.impl.TopicCommentDisplay;
import ucux.impl.TopicDisplay;
import ucux.impl.TopicDisplayImpl;
import ucux.lib.converter.JsonKt;
import ucux.lib.util.DateFormater;

public class DnsTopic  extends TopicDisplayImpl implements TopicDisplay {
    public boolean IsTop;
    public long ID;
    public long UID;
    public String UPic;
    public String UName;
    public long GID;
    public int FloorNo;
    public int ContentType;
    public int ExtBizType;
    public String Content;
    public java.util.Date CDate;
    public boolean SelfPraise;
    public int PraiseCnt;
    public int CmtCnt;
    public String PraiseList;
    public String CmtList;
    public int Hot;

    /**
     * Parsed form of Content, null until getRealContentEntity first sees a non-empty Content.
     * Nothing in this class clears it, so a later change to Content is not reflected once it is
     * set.
     */
    private BaseContent _realContent;

    @JSONField(deserialize = false, serialize = false)
    @Override
    public BaseContent getRealContentEntity() {
        // Parsing happens only while no result is cached. An empty or null Content returns
        // whatever is cached, which is null if nothing was parsed before.
        if (!Util_stringKt.isNullOrEmpty(Content) && _realContent == null) {

            // List content, stored as a JSON array of content strings
            if (ContentType == ucux.enums.ContentType.ListContent.getValue()) {
                ListContent lc = new ListContent();
                try {
                    // Each element of the array is itself a serialized content string, not a
                    // decoded content object.
                    lc.Cont = JsonKt.toObjectList(Content, String.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse failure the list holds one serialized TextContent with a fixed
                    // failure message, so display code still gets one item instead of a null list.
                    List<String> list = new ArrayList<String>();
                    TextContent tc = new TextContent("数据加载失败");
                    list.add(JsonKt.toJson(tc));
                    lc.Cont = list;
                }
                _realContent = lc;
            } else {
                // Every non-list content type is handed to BaseContent.toRealContent, which works
                // from the string itself.
                _realContent = BaseContent.toRealContent(Content);
            }
        }
        return _realContent;
    }

    @JSONField(deserialize = false, serialize = false)
    @Nullable
    public String getCommentDataJson() {
        return CmtList;
    }

    @JSONField(deserialize = false, serialize = false)
    public void setCommentDataJson(@Nullable String commentDataJson) {
        CmtList = commentDataJson;
    }

    @JSONField(deserialize = false, serialize = false)
    @Nullable
    public List<TopicCommentDisplay> parseCommentJson(@Nullable String json) {
        // This parses the json argument, not CmtList. A null result from toObjectList is passed on
        // as null rather than as an empty list.
        List<DnsComment> comments = JsonKt.toObjectList(json, DnsComment.class);
        return comments == null ? null : Util_collectionKt.toSuperList(comments, TopicCommentDisplay.class);
    }

    @JSONField(deserialize = false, serialize = false)
    @Nullable
    public String getPraiseDataJson() {
        return PraiseList;
    }


    @JSONField(deserialize = false, serialize = false)
    public void setPraiseDataJson(@Nullable String json) {
        PraiseList = json;
    }


    @JSONField(deserialize = false, serialize = false)
    @Override
    public long getUid() {
        return UID;
    }

    @JSONField(deserialize = false, serialize = false)
    @Override
    public String getPic() {
        return UPic;
    }

    @JSONField(deserialize = false, serialize = false)
    @Override
    public int getDefaultPic() {
        return R.drawable.skin_ph_avatar;
    }

    @JSONField(deserialize = false, serialize = false)
    @Override
    public String getName() {
        return UName;
    }

    @JSONField(deserialize = false, serialize = false)
    @Override
    public String getDateString() {
        // A missing date shows as "-" rather than an empty string.
        return CDate == null ? "-" : DateFormater.toFriendlyString(CDate);
    }

    @JSONField(deserialize = false, serialize = false)
    @Override
    public int getFavCnt() {
        // The favourite count is the praise count; setFavCnt writes the same field.
        return PraiseCnt;
    }

    @JSONField(deserialize = false, serialize = false)
    @Override
    public void setFavCnt(int favCnt) {
        this.PraiseCnt = favCnt;
    }

    @JSONField(deserialize = false, serialize = false)
    @Override
    public int getCmtCnt() {
        return CmtCnt;
    }

    @JSONField(deserialize = false, serialize = false)
    @Override
    public boolean isHotArtical() {
        // Only the value 1 counts as hot, so any other number reads as false. setHotArtical writes
        // back just 1 or 0.
        return Hot == 1;
    }

    @Override
    public void setHotArtical(boolean hot) {
        if (hot)
            this.Hot = 1;
        else
            this.Hot = 0;
    }

    @JSONField(deserialize = false, serialize = false)
    @Override
    public boolean isPraise() {
        return SelfPraise;
    }

    @Override
    public void setPraise(boolean praise) {
        this.SelfPraise = praise;
    }

    @JSONField(deserialize = false, serialize = false)
    @Override
    public int getFloorNo() {
        return FloorNo;
    }

    @JSONField(deserialize = false, serialize = false)
    @Override
    public boolean isAsc() {
        // Always reports descending order for this type.
        return false;
    }

    @JSONField(deserialize = false, serialize = false)
    @Override
    public java.util.Date getDate() {
        return CDate;
    }

    @JSONField(deserialize = false, serialize = false)
    @Override
    public long getPrimaryId() {
        return ID;
    }

    @JSONField(deserialize = false, serialize = false)
    @Override
    public long getKey() {
        // Both getKey and getPrimaryId return ID, so the two keys always agree.
        return ID;
    }

    @JSONField(deserialize = false, serialize = false)
    public boolean isTop() {
        return IsTop;
    }

    @JSONField(deserialize = false, serialize = false)
    public void setTop(boolean isTop) {
        IsTop = isTop;
    }
}
