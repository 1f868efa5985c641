/*
 * Refreshes the groups named in a push: the body is parsed into a GroupPushMsg, given the
 * envelope's PID and UID, and handed to PushBiz.
 */
package ucux.app.push2.cmd;

import ucux.app.biz.PushBiz;
import ucux.app.push2.SingleCommand;
import ucux.entity.common.BasePushMsg;
import ucux.entity.push.msg.GroupPushMsg;
import ucux.lib.converter.JsonKt;

/**
 * 获取班级信息
 *
 */
public class GetGroups extends SingleCommand {

    public GetGroups(BasePushMsg basePushMsg) {
        super(basePushMsg);
    }

    @Override
    public void execute() throws Exception {
        GroupPushMsg groupPushMsg = JsonKt.toObject(pushMsg.getMsg(), GroupPushMsg.class);
        groupPushMsg.setPID(pushMsg.getPID());
        groupPushMsg.setUID(pushMsg.getUID());
        // The whole object is passed on here, so the copied IDs travel with it.
        PushBiz.pushGetGroupsAsync(groupPushMsg);
    }
}
