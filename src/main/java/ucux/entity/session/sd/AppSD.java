package ucux.entity.session.sd;

/** A session directory entry (APP_SD): SDID, the business id it belongs to (BID, e.g. a GID) and its SDType. */
public class AppSD {

    private Long id;
    private long SDID;
    private long BID;
    private int SDType;
    private String name;
    private int unreadCnt;

    public AppSD() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getSDID() {
        return SDID;
    }

    public void setSDID(long SDID) {
        this.SDID = SDID;
    }

    public long getBID() {
        return BID;
    }

    public void setBID(long BID) {
        this.BID = BID;
    }

    public int getSDType() {
        return SDType;
    }

    public void setSDType(int SDType) {
        this.SDType = SDType;
    }

    /** The entry's title as the session list shows it. */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** How many items of the entry are unread. */
    public int getUnreadCnt() {
        return unreadCnt;
    }

    public void setUnreadCnt(int unreadCnt) {
        this.unreadCnt = unreadCnt;
    }
}
