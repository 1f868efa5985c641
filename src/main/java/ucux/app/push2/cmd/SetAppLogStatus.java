/*
 * Parses the push body into an AppLogMsg and passes it unchanged to UXApp.setLogEnable; this
 * command reads no field of the message itself.
 */
package ucux.app.push2.cmd;

import ucux.app.UXApp;
import ucux.app.push2.SingleCommand;
import ucux.entity.common.BasePushMsg;
import ucux.entity.push.msg.AppLogMsg;
import ucux.lib.converter.JsonKt;

public class SetAppLogStatus extends SingleCommand {
    public SetAppLogStatus(BasePushMsg pushMsg) {
        super(pushMsg);
    }

    @Override
    public void execute() throws Exception {
        AppLogMsg logMsg = JsonKt.toObject(pushMsg.getMsg(), AppLogMsg.class);
        UXApp.instance().setLogEnable(logMsg);
    }
}
