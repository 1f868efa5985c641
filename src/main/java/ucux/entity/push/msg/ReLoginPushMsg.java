package ucux.entity.push.msg;

/** The account signed in elsewhere: on device DevName at Time. */
public class ReLoginPushMsg {

    public String DevName;
    public String Time;
}
