package ucux.entity.relation.contact;

/**
 * A group of the contact book (stored in GROUPS, keyed by GID). A child group names its root in
 * PGID; a root group has PGID 0.
 */
public class Groups {

    private long GID;
    private long PGID;
    private String name;
    private boolean hasSD;
    private int JMode;
    private boolean joinBySelf;

    public Groups() {
    }

    public Groups(long GID, long PGID, String name, boolean hasSD, int JMode, boolean joinBySelf) {
        this.GID = GID;
        this.PGID = PGID;
        this.name = name;
        this.hasSD = hasSD;
        this.JMode = JMode;
        this.joinBySelf = joinBySelf;
    }

    public long getGID() {
        return GID;
    }

    public void setGID(long GID) {
        this.GID = GID;
    }

    public long getPGID() {
        return PGID;
    }

    public void setPGID(long PGID) {
        this.PGID = PGID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Whether the group has a session directory (AppSD). */
    public boolean getHasSD() {
        return hasSD;
    }

    public void setHasSD(boolean hasSD) {
        this.hasSD = hasSD;
    }

    /** How one joins: 1, 2 and 4 allow a request, 3 does not. */
    public int getJMode() {
        return JMode;
    }

    public void setJMode(int JMode) {
        this.JMode = JMode;
    }

    public boolean getJoinBySelf() {
        return joinBySelf;
    }

    public void setJoinBySelf(boolean joinBySelf) {
        this.joinBySelf = joinBySelf;
    }
}
