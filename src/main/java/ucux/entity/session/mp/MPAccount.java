/*
 * Plain bean for one followed public account: its id, name and picture, each stored and returned
 * by an accessor pair with no checks or derived values.
 */
package ucux.entity.session.mp;

/** A public account the user follows (MPACCOUNT, keyed by MPActID). */
public class MPAccount {

    private long MPActID;
    private String name;
    private String pic;

    public long getMPActID() {
        return MPActID;
    }

    public void setMPActID(long MPActID) {
        this.MPActID = MPActID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
