/*
 * Refreshes the chat attributes of the session named by BID when it exists locally, then passes
 * the push title, if there is one, to the group-request session update.
 */
package ucux.app.push2.cmd;

import android.text.TextUtils;

import ucux.app.biz.PMBiz;
import ucux.app.biz.SessionBiz;
import ucux.app.push2.SingleCommand;
import ucux.entity.common.BasePushMsg;
import ucux.entity.push.msg.UserRequestMsg;
import ucux.enums.PushCmd;
import ucux.lib.converter.JsonKt;

public class PMSApplyPass extends SingleCommand {
    public PMSApplyPass(BasePushMsg pushMsg) {
        super(pushMsg);
    }
    @Override
    public void execute() throws Exception {
        UserRequestMsg uMsg = JsonKt.toObject(pushMsg.getMsg(), UserRequestMsg.class);
        if (uMsg != null && PMBiz.getPMSessionResultByPMSID(uMsg.BID) != null)
            PMBiz.notifyChatAttributeDataSync(uMsg.BID);

        String tips = pushMsg.getTitle();
        if (!TextUtils.isEmpty(tips)) {
            // A new push is built instead of reusing the incoming one, so the session update sees
            // the GetUserRequests command with the title as the only field copied over.
            BasePushMsg temPushMsg = new BasePushMsg();
            temPushMsg.setTitle(tips);
            temPushMsg.setCmd(PushCmd.GetUserRequests.getValue());
            SessionBiz.updateSessionByGroupRequest(temPushMsg, 1);
        }
    }
}
