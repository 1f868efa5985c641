package ucux.entity.push.msg;

/** A tip to show the user. */
public class ToastPushMsg {

    public String Tips;
}
