package ucux.entity.push.msg;

/** The sub-apps of group GID changed. */
public class GrpSubAppMsg {

    public long GID;
}
