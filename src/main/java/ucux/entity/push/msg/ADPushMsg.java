package ucux.entity.push.msg;

/** An ad to fetch. */
public class ADPushMsg {

    public long ADID;
}
