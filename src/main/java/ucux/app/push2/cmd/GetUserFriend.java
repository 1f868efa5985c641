/*
 * Parses a user-friend push, copies the outer push's PID and UID onto it, and asks PushBiz to
 * fetch the friend named by FUID.
 */
package ucux.app.push2.cmd;

import ucux.app.biz.PushBiz;
import ucux.app.push2.SingleCommand;
import ucux.entity.common.BasePushMsg;
import ucux.entity.push.msg.UserFriendPushMsg;
import ucux.lib.converter.JsonKt;

public class GetUserFriend extends SingleCommand {
    public GetUserFriend(BasePushMsg pushMsg) {
        super(pushMsg);
    }

    @Override
    public void execute() throws Exception {
        UserFriendPushMsg uMsg = JsonKt.toObject(pushMsg.getMsg(), UserFriendPushMsg.class);
        uMsg.setPID(pushMsg.getPID());
        uMsg.setUID(pushMsg.getUID());
        // Only FUID reaches PushBiz; the copied PID and UID stay on the local object.
        PushBiz.pushGetUserFriend(uMsg.FUID);
    }
}
