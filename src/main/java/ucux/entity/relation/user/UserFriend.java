package ucux.entity.relation.user;

/** A friend of the signed-in user (USER_FRIEND, keyed by the friend's uid FUID). */
public class UserFriend {

    private long FUID;
    private String name;
    private String pic;

    public long getFUID() {
        return FUID;
    }

    public void setFUID(long FUID) {
        this.FUID = FUID;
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
