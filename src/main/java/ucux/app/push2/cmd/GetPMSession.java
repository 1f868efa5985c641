/*
 * Parses a member-list push and asks PMBiz to notify the chat attributes of the named session, but
 * only when that session already has a local result.
 */
package ucux.app.push2.cmd;

import ucux.app.biz.PMBiz;
import ucux.app.push2.SingleCommand;
import ucux.entity.common.BasePushMsg;
import ucux.entity.push.msg.PMSMemberListPushMsg;
import ucux.lib.converter.JsonKt;

public class GetPMSession extends SingleCommand {

    public GetPMSession(BasePushMsg pushMsg) {
        super(pushMsg);
    }

    @Override
    public void execute() throws Exception {
        PMSMemberListPushMsg uMsg = JsonKt.toObject(pushMsg.getMsg(), PMSMemberListPushMsg.class);
        // Sessions with no local result are skipped, so no notification fires for them.
        if (uMsg != null && PMBiz.getPMSessionResultByPMSID(uMsg.PMSID) != null)
            PMBiz.notifyChatAttributeData(uMsg.PMSID);
    }

}
