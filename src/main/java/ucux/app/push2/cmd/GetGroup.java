/*
 * Parses the body into a GroupPushMsg, stamps it with the envelope's PID and UID, and asks PushBiz
 * to fetch the group by GID; a body that parses to null throws out of execute.
 */
package ucux.app.push2.cmd;

import ucux.app.biz.PushBiz;
import ucux.app.push2.SingleCommand;
import ucux.entity.common.BasePushMsg;
import ucux.entity.push.msg.GroupPushMsg;
import ucux.lib.converter.JsonKt;

public class GetGroup extends SingleCommand {

    public GetGroup(BasePushMsg basePushMsg) {
        super(basePushMsg);
    }

    @Override
    public void execute() throws Exception {
        GroupPushMsg groupPushMsg = JsonKt.toObject(pushMsg.getMsg(), GroupPushMsg.class);
        groupPushMsg.setPID(pushMsg.getPID());
        groupPushMsg.setUID(pushMsg.getUID());
        PushBiz.pushGetGroupAsync(groupPushMsg.getGID());
    }
}
