package ucux.entity.relation.contact;

/** One permission entry of a group: its kind (Per), the member type and a parameter such as a MID. */
public class GroupPermission {

    private long GID;
    private int per;
    private short MTypeID;
    private long param1;
    private String desc;

    public GroupPermission() {
    }

    public long getGID() {
        return GID;
    }

    public void setGID(long GID) {
        this.GID = GID;
    }

    public int getPer() {
        return per;
    }

    public void setPer(int per) {
        this.per = per;
    }

    public short getMTypeID() {
        return MTypeID;
    }

    public void setMTypeID(short MTypeID) {
        this.MTypeID = MTypeID;
    }

    public long getParam1() {
        return param1;
    }

    public void setParam1(long param1) {
        this.param1 = param1;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
