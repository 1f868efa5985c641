package ucux.entity.session.pm;

/** What a chat message carries in its "ucux" attribute: session, content JSON and the sender's head and name. */
public class Forward {

    private long PMSID;
    private String cont;
    private String head;
    private String name;

    public long getPMSID() {
        return PMSID;
    }

    public void setPMSID(long PMSID) {
        this.PMSID = PMSID;
    }

    public String getCont() {
        return cont;
    }

    public void setCont(String cont) {
        this.cont = cont;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
