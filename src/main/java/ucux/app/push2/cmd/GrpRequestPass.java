/*
 * Parses the push body for its BID and runs PushBiz.pushUserMemberChangeSync for it with the
 * original push attached; both flags are true, whereas UserMemberChg passes false as the last one.
 */
package ucux.app.push2.cmd;

import ucux.app.biz.PushBiz;
import ucux.app.push2.SingleCommand;
import ucux.entity.common.BasePushMsg;
import ucux.entity.push.msg.UserRequestMsg;
import ucux.lib.converter.JsonKt;

public class GrpRequestPass extends SingleCommand {

    public GrpRequestPass(BasePushMsg pushMsg) {
        super(pushMsg);
    }

    @Override
    public void execute() throws Exception {
        UserRequestMsg uMsg = JsonKt.toObject(pushMsg.getMsg(), UserRequestMsg.class);
        PushBiz.pushUserMemberChangeSync(uMsg.BID, true, pushMsg, true);
    }

}
