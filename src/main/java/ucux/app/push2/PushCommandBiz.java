/*
 * Pulls pending push commands from the server and hands them to the push executors. doPushTask
 * checks network and login and allows a non-immediate call at most once per 20 seconds. It then
 * runs getPushMsgListTask on an IO thread, which pages through the server list starting after the
 * last saved max PID and returns the pages merged and sorted. Back on the main thread the max PID
 * and the first-fetch flag are written to user settings, and the messages are persisted before
 * PushExecutor2 is started. processXGPush handles messages delivered by the push service: a None
 * command triggers an immediate pull, and any other command is saved and executed directly.
 */
package ucux.app.push2;

import android.util.Log;

import halo.stdlib.android.util.Util_deviceKt;
import halo.stdlib.kotlin.util.Util_collectionKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import ucux.app.UXApp;
import ucux.app.biz.PushBiz;
import ucux.app.push.PushExecutor;
import ucux.app.push2.excutor.PushExecutor2;
import ucux.app.v4.activitys.user.UserSettingBiz;
import ucux.entity.common.BasePushMsg;
import ucux.entity.relation.user.UserSetting;
import ucux.enums.PushCmd;
import ucux.frame.api.BaseApi;
import ucux.frame.manager.LogManager;
import ucux.frame.mvp.DefaultSubscriber;
import ucux.lib.converter.JsonKt;
import ucux.mgr.cache.AppDataCache;

/**
 * @Description: 推送指令管理类
 * 1、有网络且用户已登录时才拉取指令，非立即执行的任务20秒内只拉取一次；
 * 2、分页拉取指令，按PID排序后保存到本地，再通知执行者处理；
 */

public class PushCommandBiz {
    private static final String TAG = "PushCommandBiz";
    /**
     * Starts far in the past, so the first call after startup is never throttled. It is updated
     * before the fetch runs, so a fetch that fails still holds off non-immediate calls for 20
     * seconds.
     */
    private long lastGetPushConfirmTime = Integer.MIN_VALUE;
    private UserSetting lastMaxIdSetting;
    private UserSetting isFirstSetting;

    /**
     * Returns the single instance; the nested holder class is initialized on first access, which
     * the JVM does once and thread-safely.
     */
    public static PushCommandBiz instance() {
        return PushCommandBiz.Holder.instance;
    }

    private static class Holder {
        public static PushCommandBiz instance = new PushCommandBiz();
    }

    /**
     * 添加一个拉取任务
     */
    public void doPushTask(final boolean atOnce, final PushBiz.OnPushTaskComplete callback) {
        // Each early exit reports onPushTaskCancel rather than an error, so callers can tell a
        // skipped pull from a failed one.
        if (!Util_deviceKt.isNetworkConnected(UXApp.instance())) {
            Log.d(TAG, "doPushConfirm-无网络连接返回");
            if (callback != null) callback.onPushTaskCancel();
            return;
        } else if (!AppDataCache.instance().isLogin()) {
            Log.d(TAG, "doPushConfirm-用户未登陆");
            if (callback != null) callback.onPushTaskCancel();
            return;
        }
        long now = (new Date()).getTime();
        // Example: a pull at t=0 s followed by a non-immediate call at t=15 s is cancelled, while
        // a call at t=25 s runs; atOnce skips this check entirely.
        if (!atOnce && now - lastGetPushConfirmTime < 20 * 1000) {
            if (callback != null) callback.onPushTaskCancel();
            return;
        }
        lastGetPushConfirmTime = now;
        long lastMaxId = getLastMaxId();
        final boolean isFirstGet = isFirstGet();
        // The paging blocks on each request, so it runs on an IO thread; results come back on the
        // main thread, where settings and local storage are written.
        getPushMsgListTask(lastMaxId, isFirstGet)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<List<BasePushMsg>>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed page request ends up here, and the max PID and first-fetch flag
                        // stay unchanged, so the next pull starts again from the same point.
                        if (callback != null) callback.onPushTaskError(e);
                    }

                    @Override
                    public void onNext(List<BasePushMsg> pushMsgs) {
                        super.onNext(pushMsgs);
                        // This flag is cleared after any successful response, even an empty one,
                        // so only the first successful pull sends isFirstGet as true.
                        saveIsFirstGet();
                        if (Util_collectionKt.isNullOrEmpty(pushMsgs)) {
                            if (callback != null) callback.onPushTaskSuccess(null);
                            // With nothing new, the older PushExecutor is started here, not
                            // PushExecutor2, which processPushConfirmList starts.
                            PushExecutor.startPushExecutor();
                        } else {
                            // The largest PID by BasePushMsgComparator becomes the starting point
                            // of the next pull. It is saved before processing, so these messages
                            // are not requested again.
                            long maxId = Collections.max(pushMsgs, new PushBiz.BasePushMsgComparator()).getPID();
                            try {
                                if (UXApp.isLogEnable()) {
                                    String content = JsonKt.toJson(pushMsgs);
                                    LogManager.writePushContent("Content From Pull \r\n", content);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            saveLastMaxId(maxId);
                            // Source 1 marks pulled messages; pushes that arrive through the
                            // receiver use 0.
                            processPushConfirmList(pushMsgs, 1);
                            // The list was sorted in getPushMsgListTask, so the first element is
                            // the lowest by the comparator.
                            if (callback != null)
                                callback.onPushTaskSuccess(pushMsgs.size() > 0 ? pushMsgs.get(0) : null);
                        }
                    }
                });
    }

    private Observable<List<BasePushMsg>> getPushMsgListTask(final long lastMaxPushId, final boolean isFirstGet) {
        return Observable.create(new Observable.OnSubscribe<List<BasePushMsg>>() {
            @Override
            public void call(Subscriber<? super List<BasePushMsg>> subscriber) {
                // Pages are requested while each one is full. With 450 new messages the pages hold
                // 200, 200 and 50, and the page of 50 ends the loop. With exactly 400, the third
                // request comes back empty and the break ends it.
                int pageSize = 200;
                PushBiz.BasePushMsgComparator comparator = new PushBiz.BasePushMsgComparator();
                List<BasePushMsg> resultList = new ArrayList<BasePushMsg>();
                List<BasePushMsg> pushMsgList = BaseApi.getPushConfirmListAsync(lastMaxPushId, isFirstGet, pageSize).toBlocking().first();
                resultList.addAll(pushMsgList);
                while (pushMsgList != null && pushMsgList.size() >= pageSize) {
                    BasePushMsg maxMsg = Collections.max(pushMsgList, comparator);
                    // Later pages continue after the largest PID of the previous page and always
                    // send the first-fetch flag as false.
                    pushMsgList = BaseApi.getPushConfirmListAsync(maxMsg.getPID(), false, pageSize).toBlocking().first();
                    if (Util_collectionKt.isNullOrEmpty(pushMsgList)) {
                        break;
                    }
                    resultList.addAll(pushMsgList);
                }
                // Sorting the merged pages gives one order across page boundaries before delivery.
                Collections.sort(resultList, comparator);
                subscriber.onNext(resultList);
                subscriber.onCompleted();
            }
        });
    }

    public void processPushConfirmList(final List<BasePushMsg> lstPush, int pushSource) {
        //先持久化,再交给执行者处理
        PushBiz.saveBasePushMsgListLocal(lstPush, pushSource);
        PushExecutor2.startPushExecutor();
    }

    /**
     * This single-message overload is used for messages delivered by the push service through
     * processXGPush.
     */
    public void processPushConfirmList(final BasePushMsg pushMsg, int pushSource) {
        //先持久化,再交给执行者处理
        PushBiz.saveBasePushMsgListLocal(pushMsg, pushSource);
        PushExecutor2.startPushExecutor();
    }

    private long getLastMaxId() {
        // Defaults to 0 when nothing is stored, so a user with no saved value pulls from the
        // start.
        return UserSettingBiz.getLastPushMaxIdValue(0);
    }

    private void saveLastMaxId(long maxId) {
        UserSettingBiz.setLastPushMaxIdValue(maxId);
    }

    private boolean isFirstGet() {
        // Defaults to true until saveIsFirstGet runs after the first successful pull.
        return UserSettingBiz.getIsFirstGetPushValue(true);
    }

    private void saveIsFirstGet() {
        UserSettingBiz.setIsFirstGetPushValue(false);
    }

    public void processXGPush(int pushSource, String XGMsg) {
        try {
            BasePushMsg basePushMsg = JsonKt.toObject(XGMsg, BasePushMsg.class);
            if (basePushMsg != null) {
                // A None command carries no work of its own and only triggers an immediate,
                // unthrottled pull. Any other command is persisted and run as it is.
                boolean isDo = basePushMsg.getCmd() == PushCmd.None.getValue() ? true : false;
                if (isDo)
                    doPushTask(true, null);
                else {
                    processPushConfirmList(basePushMsg, pushSource);
                }
            } else {
                processPushConfirmList(basePushMsg, pushSource);
            }
        } catch (Exception ex) {
            // Parse and processing failures are logged and swallowed, so the broadcast callback
            // does not throw.
            Log.d("tag", ex.getMessage());
            ex.printStackTrace();
        }
    }
}
