/*
 * Parses the push body as JSON into a session ID and a list of member UIDs, then passes both to
 * PMBiz.addGroupNum.
 */
package ucux.app.push2.cmd;

import ucux.app.biz.PMBiz;
import ucux.app.push2.SingleCommand;
import ucux.entity.common.BasePushMsg;
import ucux.entity.push.msg.PMSMemberListPushMsg;
import ucux.lib.converter.JsonKt;

public class GetPMSMembers extends SingleCommand {

    public GetPMSMembers(BasePushMsg pushMsg) {
        super(pushMsg);
    }

    @Override
    public void execute() throws Exception {
        PMSMemberListPushMsg uMsg = JsonKt.toObject(pushMsg.getMsg(), PMSMemberListPushMsg.class);
        // When parsing yields null, no members are added and no error is raised.
        if (uMsg != null)
            PMBiz.addGroupNum(uMsg.PMSID, uMsg.MembUIDs);
    }
}
