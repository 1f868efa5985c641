/*
 * Refreshes the room named by the push body's BID, then, when the push has a title, passes it to
 * the group-request session update the same way PMSApplyPass does.
 */
package ucux.app.push2.cmd;

import android.text.TextUtils;

import ucux.app.biz.FBlogBiz;
import ucux.app.biz.SessionBiz;
import ucux.app.push2.SingleCommand;
import ucux.entity.common.BasePushMsg;
import ucux.entity.push.msg.UserRequestMsg;
import ucux.enums.PushCmd;
import ucux.lib.converter.JsonKt;

public class RoomApplyPass extends SingleCommand {

    public RoomApplyPass(BasePushMsg pushMsg) {
        super(pushMsg);
    }

    @Override
    public void execute() throws Exception {
        UserRequestMsg uMsg = JsonKt.toObject(pushMsg.getMsg(), UserRequestMsg.class);
        // Unlike PMSApplyPass, this refreshes the room without first checking that it exists
        // locally.
        FBlogBiz.getRoomSync(uMsg.BID, true);

        String tips = pushMsg.getTitle();
        if (!TextUtils.isEmpty(tips)) {
            BasePushMsg temPushMsg = new BasePushMsg();
            temPushMsg.setTitle(tips);
            temPushMsg.setCmd(PushCmd.GetUserRequests.getValue());
            SessionBiz.updateSessionByGroupRequest(temPushMsg, 1);
        }
    }
}
