/*
 * The removal counterpart of GetPMSMembers: parses the session ID and member UIDs from the push
 * body and passes them to PMBiz.deleteGroupNum.
 */
package ucux.app.push2.cmd;

import ucux.app.biz.PMBiz;
import ucux.app.push2.SingleCommand;
import ucux.entity.common.BasePushMsg;
import ucux.entity.push.msg.PMSMemberListPushMsg;
import ucux.lib.converter.JsonKt;

public class RemovePMSMembers extends SingleCommand {
    public RemovePMSMembers(BasePushMsg pushMsg) {
        super(pushMsg);
    }
    @Override
    public void execute() throws Exception {
        PMSMemberListPushMsg uMsg = JsonKt.toObject(pushMsg.getMsg(), PMSMemberListPushMsg.class);
        // When parsing yields null, nothing is removed.
        if (uMsg != null)
            PMBiz.deleteGroupNum(uMsg.PMSID, uMsg.MembUIDs);
    }
}
