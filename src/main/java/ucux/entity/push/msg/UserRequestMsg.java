package ucux.entity.push.msg;

/** A request about business BID was passed. */
public class UserRequestMsg {

    public long BID;
}
