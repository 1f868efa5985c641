package ucux.entity.push.msg;

/** A sub-app has something new to show. */
public class SubAppNewTipMsg {

    private long subAppID;

    public long getSubAppID() {
        return subAppID;
    }

    public void setSubAppID(long subAppID) {
        this.subAppID = subAppID;
    }
}
