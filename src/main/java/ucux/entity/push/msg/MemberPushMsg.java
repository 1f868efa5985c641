package ucux.entity.push.msg;

/** A member of group GID changed. */
public class MemberPushMsg extends UserPushMsg {

    public long GID;
}
