/*
 * Routes tagged events from the simple EventBus to app-level actions. Skin download results go to
 * SkinBiz, and send progress for infos and topics goes to notifications. Version, token, relogin
 * and server maintenance events go to the App instance. Nothing is received until register() adds
 * this instance to the default bus. The handlers share only the App reference and the last-toast
 * timestamp.
 */
package ucux.app;

import android.util.Log;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import ucux.app.biz.SkinBiz;
import ucux.app.managers.UXNotificationManager;
import ucux.app.utils.AppUtil;
import ucux.app.v4.mgr.download.expose.DownErrorEvent;
import ucux.core.net.base.ApiResult;
import ucux.entity.base.VersionInfo;
import ucux.entity.session.blog.Topic;
import ucux.entity.session.sd.Info;

public class AppEventSubscriber {

    private App mApp;
    /**
     * Time in milliseconds of the last shown toast; it starts at 0, so the first toast always
     * passes the one-second check.
     */
    private long lastToastTime = 0;

    public AppEventSubscriber(App app) {
        this.mApp = app;
    }

    public void register() {
        EventBus.getDefault().register(this);
    }

    /**
     * Both skin download handlers use the bus's default thread mode; only completion loads the
     * skin, while an error is just logged through msg.error, which must be non-null or the logging
     * line throws.
     */
    @Subscriber(tag = "tag_down_complete_event")
    private void onSKinFileDownloadComplete(String fileLocPath) {
        Log.d("IndexFragmentPresenter", "onSKinFileDownloadComplete:" + fileLocPath);
        SkinBiz.checkAndLoadSkinByUrlComplete(fileLocPath, mApp);
    }

    @Subscriber(tag = "tag_down_error_event")
    private void onSkinFileDownladError(DownErrorEvent msg) {
        Log.d("IndexFragmentPresenter", "DownErrorEvent:" + msg.error.getMessage());
    }

    /**
     * Runs on the main thread because it shows UI; any exception from showing the toast is caught
     * and printed rather than thrown back to the bus.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "TOAST_INFO_MSG")
    private void onToastInfoMsgEvent(String info) {
        try {
            // Throttles toasts to one per second: after a toast at 0 ms, one at 400 ms is dropped
            // and one at 1200 ms is shown; dropped messages are not queued.
            if (System.currentTimeMillis() - lastToastTime >= 1000) {
                lastToastTime = System.currentTimeMillis();
                AppUtil.showTostMsg(mApp, info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "INFO_SENDING")
    private void onInfoSending(Info info) {
        UXNotificationManager.showInfoSendingNotify();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "INFO_SEND_SUCCESS")
    private void onInfoSendSuccess(Info info) {
        UXNotificationManager.showInfoSendSuccessNotify();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "INFOSEND__FAILED")
    private void onInfoSendFailed(Info info) {
        UXNotificationManager.showInfoSendFailedNotify();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "TOPIC_SENDING")
    private void onTopicSending(Topic info) {
        UXNotificationManager.showTopicSendingNotify();
    }

    /**
     * Unlike the topic-sending handler, the success and failure handlers declare no mode, so they
     * run on the bus's default thread mode.
     */
    @Subscriber(tag = "TOPIC_SEND_SUCCESS")
    private void onTopicSendSuccess(Topic topic) {
        UXNotificationManager.showTopicSendSuccessNotify();
    }

    @Subscriber(tag = "TOPIC_SEND__FAILED")
    private void onTopicSendFailed(Topic info) {
        UXNotificationManager.showTopicSendFailedNotify();
    }

    /**
     * The int payload only matches the subscriber signature and is not read; the same holds for
     * onReLogin.
     */
    @Subscriber(tag = "EVENT_GO_UPDATE_ACTIVITY")
    private void onGoToUpdate(int msgId) {
        mApp.onGoToUpdateActivityEvent();
    }

    @Subscriber(tag = "EVENT_UPDATE_VERSION_SUGGEST")
    private void onVersionSuggest(VersionInfo newVersion) {
        mApp.onVersionSuggestEvent(newVersion);
    }

    @Subscriber(tag = "EVENT_UPDATE_VERSION_FORCED")
    private void onVersionForced(VersionInfo newVersion) {
        mApp.onVersionForcedEvent(newVersion);
    }

    @Subscriber(tag = "EVENT_TOKEN_DENY")
    private void onTokenDeby(String message) {
        mApp.logoutForTokenInvalid(message, false);
    }

    @Subscriber(tag = "EVENT_RELOGIN")
    private void onReLogin(int msgId) {
        mApp.reLogin();
    }

    /**
     * The only public handler; it passes the maintenance ApiResult unchanged to the App.
     */
    @Subscriber(tag = "EVENT_SERVER_MAINTAIN")
    public void onServerMaintain(ApiResult apiResult) {
        mApp.onServerMaintainEvent(apiResult);
    }

}
