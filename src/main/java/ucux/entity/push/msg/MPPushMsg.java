package ucux.entity.push.msg;

/** A public-account message to fetch: MPActID is the account that sent it. */
public class MPPushMsg {

    public long MPActID;
}
