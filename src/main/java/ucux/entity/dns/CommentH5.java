package ucux.entity.dns;

import ucux.enums.ContentType;

/**
 * A new comment on a forum topic (BID, owned by buid), possibly replying to comment pcommid of
 * puid.
 */
public class CommentH5 {
    public long BID;
    public long buid;
    public long pcommid;
    public long puid;
    public String pUName;
    public String pDesc;
    public String content;
    public ContentType contentType;
}
