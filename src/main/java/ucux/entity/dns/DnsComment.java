/*
 * Comment data deserialized from JSON that also serves as a TopicCommentDisplay. Each display
 * getter returns one public field, except getDisplayText, which derives readable text from
 * Content.
 */
package ucux.entity.dns;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

import ucux.entity.content.BaseContent;
import ucux.impl.TopicCommentDisplay;

/** A comment on a topic, filled from JSON. Content is the comment's content JSON. */
public class DnsComment implements TopicCommentDisplay {

    public long ID;
    public long UID;
    public String UName;
    public long GID;
    public String Content;
    public Date CDate;
    public long SNO;

    /**
     * Parsed form of Content, cached after the first successful parse and left out of JSON in both
     * directions.
     */
    @JSONField(deserialize = false, serialize = false)
    private BaseContent _realContent;

    @JSONField(deserialize = false, serialize = false)
    @Override
    public long getDisplayId() {
        return ID;
    }

    @JSONField(deserialize = false, serialize = false)
    @Override
    public long getDisplayUid() {
        return UID;
    }

    @JSONField(deserialize = false, serialize = false)
    @Override
    public long getDisplayGid() {
        return GID;
    }

    @JSONField(deserialize = false, serialize = false)
    @Override
    public String getDisplayUserName() {
        return UName;
    }

    /** The text of the content; the raw Content when it is not content JSON. */
    @JSONField(deserialize = false, serialize = false)
    @Override
    public String getDisplayText() {
        // Parses only when nothing is cached and the trimmed Content starts with "{". For example,
        // " {...}" is parsed once and its description returned, while plain "hi" is never parsed
        // and comes back as-is. Any Content whose parse yields null is also returned as-is.
        if (_realContent == null && Content != null && Content.trim().startsWith("{")) {
            _realContent = BaseContent.toRealContent(Content);
        }
        return _realContent != null ? _realContent.getDesc() : Content;
    }

    @JSONField(deserialize = false, serialize = false)
    @Override
    public Date getDisplayDate() {
        return CDate;
    }

    @JSONField(deserialize = false, serialize = false)
    @Override
    public long getDisplaySno() {
        return SNO;
    }
}
