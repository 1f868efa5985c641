/*
 * Fetches an official account's details by the MPActID in the push body. A body that parses to
 * null is skipped rather than thrown.
 */
package ucux.app.push2.cmd;

import ucux.app.hxchat.ChatUtilBiz;
import ucux.app.push2.SingleCommand;
import ucux.entity.common.BasePushMsg;
import ucux.entity.push.msg.MPAccountMsg;
import ucux.lib.converter.JsonKt;

/**
 * 获取MP信息
 *
 */
public class GetMPAccount extends SingleCommand {

    public GetMPAccount(BasePushMsg basePushMsg) {
        super(basePushMsg);
    }

    @Override
    public void execute() throws Exception {
        MPAccountMsg mpAccountMsg = JsonKt.toObject(pushMsg.getMsg(), MPAccountMsg.class);
        if (mpAccountMsg != null)
            ChatUtilBiz.GetMPAccountByPush(mpAccountMsg.MPActID);
    }
}
