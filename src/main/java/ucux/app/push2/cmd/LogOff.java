/*
 * Forces a logout for an invalid token, with a user-facing reason built from the push body, which
 * may name the other device and the login time.
 */
package ucux.app.push2.cmd;

import android.text.TextUtils;

import ucux.app.App;
import ucux.app.push2.SingleCommand;
import ucux.entity.common.BasePushMsg;
import ucux.entity.push.msg.ReLoginPushMsg;
import ucux.lib.converter.JsonKt;

public class LogOff extends SingleCommand {
    public LogOff(BasePushMsg pushMsg) {
        super(pushMsg);
    }

    @Override
    public void execute() throws Exception {
        // An empty body skips JSON parsing and uses the generic message.
        if(TextUtils.isEmpty(pushMsg.getMsg())){
            App.Companion.getInstance().logoutForTokenInvalid("当前账号已在其他设备上登陆,你被迫下线，如非本人操作，请及时修改密码。", true);
        } else {
            ReLoginPushMsg msg = JsonKt.toObject(pushMsg.getMsg(), ReLoginPushMsg.class);
            if(TextUtils.isEmpty(msg.DevName)){
                App.Companion.getInstance().logoutForTokenInvalid("当前账号已在其他设备上登陆,你被迫下线，如非本人操作，请及时修改密码。",true);
            } else if(TextUtils.isEmpty(msg.Time)){
                App.Companion.getInstance().logoutForTokenInvalid(String.format("当前账号已在设备'%s'上登陆,你被迫下线，如非本人操作，请及时修改密码。", msg.DevName), true);
            } else {
                App.Companion.getInstance().logoutForTokenInvalid(String.format("当前账号已于%s在设备'%s'上登陆,你被迫下线，如非本人操作，请及时修改密码。", msg.Time, msg.DevName), true);
            }
        }
    }
}
