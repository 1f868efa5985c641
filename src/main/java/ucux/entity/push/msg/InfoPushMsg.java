package ucux.entity.push.msg;

/** An info of group GID changed. */
public class InfoPushMsg {

    public long GID;
    public long InfoID;
}
