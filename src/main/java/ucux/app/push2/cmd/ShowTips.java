/*
 * Shows a toast whose text comes from the Tips field of the push body.
 */
package ucux.app.push2.cmd;

import ucux.app.UXApp;
import ucux.app.push2.SingleCommand;
import ucux.app.utils.AppUtil;
import ucux.entity.common.BasePushMsg;
import ucux.entity.push.msg.ToastPushMsg;
import ucux.lib.converter.JsonKt;

public class ShowTips extends SingleCommand {
    public ShowTips(BasePushMsg pushMsg) {
        super(pushMsg);
    }

    @Override
    public void execute() throws Exception {
        final ToastPushMsg toastMsg = JsonKt.toObject(pushMsg.getMsg(), ToastPushMsg.class);
        // Posting to the app handler runs the toast on the handler's thread, and execute returns
        // before the toast is shown.
        UXApp.instance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    AppUtil.showTostMsg(UXApp.instance(), toastMsg.Tips);
                } catch (Exception e) {
                }
            }
        });
    }
}
