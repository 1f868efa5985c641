package ucux.entity.push.msg;

/** A circle room changed. */
public class RoomPushMsg {

    public long RoomID;
}
