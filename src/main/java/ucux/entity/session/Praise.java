/*
 * Plain holder of the id and name of the user who gave the praise, set and read only through these
 * accessor pairs.
 */
package ucux.entity.session;

/** A user's praise of a topic. */
public class Praise {

    private long UID;
    private String UName;

    public long getUID() {
        return UID;
    }

    public void setUID(long UID) {
        this.UID = UID;
    }

    public String getUName() {
        return UName;
    }

    public void setUName(String UName) {
        this.UName = UName;
    }
}
