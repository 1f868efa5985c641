package ucux.entity.push.msg;

/** A friend changed: FUID is the friend. */
public class UserFriendPushMsg extends UserPushMsg {

    public long FUID;
}
