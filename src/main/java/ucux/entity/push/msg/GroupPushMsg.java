package ucux.entity.push.msg;

/** A group (and its members) changed. */
public class GroupPushMsg extends UserPushMsg {

    private long GID;

    public long getGID() {
        return GID;
    }

    public void setGID(long GID) {
        this.GID = GID;
    }
}
