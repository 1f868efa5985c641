package ucux.entity.session.mp;

/** A chat message: its private session (PMSID), chat type (0 single, 1 group, 2 chat room) and content JSON. */
public class MP {

    private long PMSID;
    private int chatType;
    private String content;

    public long getPMSID() {
        return PMSID;
    }

    public void setPMSID(long PMSID) {
        this.PMSID = PMSID;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
