/*
 * Plain data holder for one row of the private session list: every field is read and written only
 * through its getter and setter, which store any value as given with no checks, nulls included for
 * the object fields.
 */
package ucux.entity.session.pm;

import java.util.Date;

/** A private chat session as the session list shows it (Type 0: with one user). */
public class PMSessionResult {

    private String membUIDs;

    /**
     * A primitive long, so a session whose id was never set reads as 0, not null.
     */
    private long PMSID;
    private int type;
    private String pic;
    private String name;
    private Date date;

    public long getPMSID() {
        return PMSID;
    }

    public void setPMSID(long PMSID) {
        this.PMSID = PMSID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getMembUIDs() {
        return membUIDs;
    }

    public void setMembUIDs(String membUIDs) {
        this.membUIDs = membUIDs;
    }
}
