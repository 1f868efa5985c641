/*
 * Fetches the member list of the group named by GID in the push body, passing false as PushBiz's
 * second argument, after copying the envelope's PID and UID onto the parsed message.
 */
package ucux.app.push2.cmd;

import ucux.app.biz.PushBiz;
import ucux.app.push2.SingleCommand;
import ucux.entity.common.BasePushMsg;
import ucux.entity.push.msg.GroupPushMsg;
import ucux.lib.converter.JsonKt;

/**
 * 获取班级成员列表
 *
 */
public class GetMembers extends SingleCommand {

    public GetMembers(BasePushMsg basePushMsg) {
        super(basePushMsg);
    }

    @Override
    public void execute() throws Exception {
        GroupPushMsg groupAndMembersPushMsg = JsonKt.toObject(pushMsg.getMsg(), GroupPushMsg.class);
        groupAndMembersPushMsg.setPID(pushMsg.getPID());
        groupAndMembersPushMsg.setUID(pushMsg.getUID());
        PushBiz.pushGetMembersAsync(groupAndMembersPushMsg.getGID(), false);
    }
}
