/*
 * Parses a member push, copies the envelope's PID and UID onto it, and passes the whole message to
 * PushBiz to fetch that member; parse failures throw out of execute.
 */
package ucux.app.push2.cmd;

import ucux.app.biz.PushBiz;
import ucux.app.push2.SingleCommand;
import ucux.entity.common.BasePushMsg;
import ucux.entity.push.msg.MemberPushMsg;
import ucux.lib.converter.JsonKt;

public class GetMember extends SingleCommand {
    public GetMember(BasePushMsg basePushMsg) {
        super(basePushMsg);
    }

    @Override
    public void execute() throws Exception {
        MemberPushMsg memberPushMsg = JsonKt.toObject(pushMsg.getMsg(), MemberPushMsg.class);
        memberPushMsg.setPID(pushMsg.getPID());
        memberPushMsg.setUID(pushMsg.getUID());
        PushBiz.pushGetMemberAsync(memberPushMsg);
    }
}
