package ucux.entity.push.msg;

/** A public account changed. */
public class MPAccountMsg {

    public int MPActID;
}
