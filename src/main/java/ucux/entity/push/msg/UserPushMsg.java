package ucux.entity.push.msg;

/** A push payload about a user; PID and UID are copied from the push record that carried it. */
public class UserPushMsg {

    private long PID;
    private long UID;

    public long getPID() {
        return PID;
    }

    public void setPID(long PID) {
        this.PID = PID;
    }

    public long getUID() {
        return UID;
    }

    public void setUID(long UID) {
        this.UID = UID;
    }
}
