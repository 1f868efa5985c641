/*
 * Handles a friend push. It parses the body into a UserFriendPushMsg, fetches the friend given by
 * FUID, then updates the session list from the envelope; any failure propagates out of execute.
 */
package ucux.app.push2.cmd;

import ucux.app.biz.PushBiz;
import ucux.app.biz.SessionBiz;
import ucux.app.push2.SingleCommand;
import ucux.entity.common.BasePushMsg;
import ucux.entity.push.msg.UserFriendPushMsg;
import ucux.lib.converter.JsonKt;

public class BeFriend extends SingleCommand {
    public BeFriend(BasePushMsg basePushMsg) {
        super(basePushMsg);
    }

    @Override
    public void execute() throws Exception {
        UserFriendPushMsg userFriendPushMsg = JsonKt.toObject(pushMsg.getMsg(), UserFriendPushMsg.class);
        // PID and UID come from the envelope, not from the body.
        userFriendPushMsg.setPID(pushMsg.getPID());
        userFriendPushMsg.setUID(pushMsg.getUID());
        PushBiz.pushGetUserFriend(userFriendPushMsg.FUID);
        SessionBiz.instance().updateSessionByFriendRequest(pushMsg, 1);
    }
}
