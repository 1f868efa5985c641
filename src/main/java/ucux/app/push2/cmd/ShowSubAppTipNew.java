/*
 * Parses the push body for a sub-app ID and asks SubAppBiz to show the new tip for that sub-app;
 * no other field of the message is used.
 */
package ucux.app.push2.cmd;

import ucux.app.biz.SubAppBiz;
import ucux.app.push2.SingleCommand;
import ucux.entity.common.BasePushMsg;
import ucux.entity.push.msg.SubAppNewTipMsg;
import ucux.lib.converter.JsonKt;

public class ShowSubAppTipNew extends SingleCommand {
    public ShowSubAppTipNew(BasePushMsg pushMsg) {
        super(pushMsg);
    }

    @Override
    public void execute() throws Exception {
        SubAppNewTipMsg newMsg = JsonKt.toObject(pushMsg.getMsg(), SubAppNewTipMsg.class);
        SubAppBiz.showSubAppNewTip(newMsg.getSubAppID());
    }
}
