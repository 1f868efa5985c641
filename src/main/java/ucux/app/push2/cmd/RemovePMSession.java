/*
 * Tears down the session named in the push: deletes the session, deletes its app SD entry,
 * refreshes the unread totals, and posts a chat-deleted event with a fixed message.
 */
package ucux.app.push2.cmd;

import ucux.app.biz.PMBiz;
import ucux.app.biz.SDBiz;
import ucux.app.managers.UnreadHelper;
import ucux.app.push2.SingleCommand;
import ucux.entity.common.BasePushMsg;
import ucux.entity.push.msg.PMSMemberListPushMsg;
import ucux.frame.manager.EventCenter;
import ucux.lib.converter.JsonKt;

public class RemovePMSession extends SingleCommand {
    public RemovePMSession(BasePushMsg pushMsg) {
        super(pushMsg);
    }
    @Override
    public void execute() throws Exception {
        PMSMemberListPushMsg uMsg = JsonKt.toObject(pushMsg.getMsg(), PMSMemberListPushMsg.class);
        if (uMsg != null) {
            PMBiz.deletePMSession(uMsg.PMSID);
            // The session ID is passed in the UID position of the SD delete.
            SDBiz.deleteAPPSDbyUID(uMsg.PMSID, 2L);
            UnreadHelper.instance().postUpdateAllAppSD();
            EventCenter.MPorPM.deleteMPChat("当前群聊已解散");
        }
    }
}
