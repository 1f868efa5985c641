/*
 * Applies a member-change push: parses it, copies the outer PID and UID onto the parsed message,
 * runs the synchronous member-change update for its GID, and then starts a refresh of the custom
 * app SD list.
 */
package ucux.app.push2.cmd;

import java.util.List;

import rx.functions.Actions;
import rx.functions.Func1;

import ucux.app.biz.PushBiz;
import ucux.app.biz.SessionBiz;
import ucux.app.push2.SingleCommand;
import ucux.core.net.base.ApiScheduler;
import ucux.entity.common.BasePushMsg;
import ucux.entity.push.msg.MemberPushMsg;
import ucux.entity.session.sd.AppSD;
import ucux.frame.api.OtherApi;
import ucux.lib.converter.JsonKt;

public class UserMemberChg extends SingleCommand {

    public UserMemberChg(BasePushMsg pushMsg) {
        super(pushMsg);
    }

    @Override
    public void execute() throws Exception {
        MemberPushMsg mPushMsg = JsonKt.toObject(pushMsg.getMsg(), MemberPushMsg.class);
        mPushMsg.setPID(pushMsg.getPID());
        mPushMsg.setUID(pushMsg.getUID());
        // The last argument is false here, while GrpRequestPass passes true in the same position.
        PushBiz.pushUserMemberChangeSync(mPushMsg.GID, true, pushMsg,false);
        // The custom app SD refresh is not awaited: execute returns before it finishes, and a
        // failed refresh is dropped.
        OtherApi.getCustomAppSdListAsync()
                .map(new Func1<List<AppSD>, List<AppSD>>() {
                    @Override
                    public List<AppSD> call(List<AppSD> appSDs) {
                        // The fetched list is saved inside map, before ApiScheduler is applied,
                        // and null is returned because no subscriber uses the mapped value.
                        SessionBiz.saveCustomAppSdsByPush(appSDs, true);
                        return null;
                    }
                })
                .compose(new ApiScheduler<List<AppSD>>())
                .subscribe(Actions.empty(), Actions.empty());
    }

}
