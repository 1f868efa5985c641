package ucux.app.biz;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;
import rx.functions.Action1;
import ucux.app.managers.UnreadHelper;
import ucux.entity.push.msg.MPPushMsg;
import ucux.entity.session.sd.AppSD;
import ucux.frame.api.MpApi;
import ucux.frame.biz.AppSdBiz;

/**
 * Public accounts' session entries.
 */
public class MPBiz {

    /**
     * Fetches the session entries of the public accounts in the background and stores them; a
     * failed fetch is logged and changes nothing.
     */
    public static void getAppSDList(final List<Long> mpActIds) {
        MpApi.getAppSDs(mpActIds)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<List<AppSD>>() {
                    @Override
                    public void call(List<AppSD> appSDs) {
                        saveAppSDs(appSDs);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Fetches (blocking) and stores the session entries of the accounts that sent the messages;
     * then the public-account push records handed to this fetch are done (failed, when it failed).
     */
    public static void getAppSDListSync(List<MPPushMsg> msgs) {
        List<Long> ids = new ArrayList<>();
        for (MPPushMsg msg : msgs) {
            if (msg != null && !ids.contains(msg.MPActID)) ids.add(msg.MPActID);
        }
        try {
            if (!ids.isEmpty()) {
                saveAppSDs(MpApi.getAppSDs(ids).toBlocking().first());
            }
        } catch (RuntimeException e) {
            // A failed fetch leaves the records to be tried again.
            BasePushMsgBiz.setMPMsgPushMsgFailed();
            throw e;
        }
        BasePushMsgBiz.setMPMsgPushMsgSuccess();
    }

    private static void saveAppSDs(List<AppSD> appSDs) {
        if (appSDs == null || appSDs.isEmpty()) return;
        AppSdBiz.saveServerAppSds(appSDs);
        UnreadHelper.instance().postUpdateAllAppSD();
    }
}
