/*
 * Receives messages from the Tencent XG push service and turns them into local notifications and
 * push commands. onTextMessage logs the payload when logging is enabled and shows a notification
 * when the app is in the background and the message has not already been handled. It then forwards
 * the content to PushCommandBiz.processXGPush with source 0. notifyText and the cancel methods
 * share one fixed notification id, so a new notification replaces the previous one and a single
 * cancel clears it.
 */
package ucux.app.push2;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import ucux.app.R;
import ucux.app.UXApp;
import ucux.app.biz.PushBiz;
import ucux.app.utils.AlarmUtil;
import ucux.app.v4.activitys.entrance.LauncherActivity;
import ucux.core.util.CommonUtilKt;
import ucux.entity.common.BasePushMsg;
import ucux.frame.manager.LogManager;
import ucux.lib.config.AppConfig;
import ucux.lib.converter.JsonKt;

public class XGMessageReceiver2 extends XGPushBaseReceiver {
    /**
     * The one id for every notification this receiver posts; notify replaces by it and cancel
     * removes by it.
     */
    public static final int XG_NOTIFICATION_ID = 986881;

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // The three steps sit in separate try blocks, so a failure in logging or in the
        // notification never stops the command from being processed.
        try {
            if (UXApp.isLogEnable()) {
                String content = JsonKt.toJson(message);
                LogManager.writePushContent("Content From Push \r\n", content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Notifies only for a non-blank title while the app is not in the foreground. A null
            // title throws and is caught, which skips only this step.
            if (!TextUtils.isEmpty(message.getTitle().trim()) && !CommonUtilKt.isAppForeground(context)) {
                BasePushMsg basePushMsg = JsonKt.toObject(message.getContent().trim(), BasePushMsg.class);
                // A payload that parses to null still notifies. A parsed one notifies only if its
                // PID has no successful local record, so a message already processed does not
                // alert again.
                if (basePushMsg == null || !PushBiz.exitsSuccessBasePushMsgLocal(basePushMsg.getPID())) {
                    AlarmUtil.instance().excuteAlarm();
                    // The push title becomes the body text, and the app name becomes the
                    // notification title.
                    notifyText(context, message.getTitle(), AppConfig.APP_NAME);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Source 0 marks messages that came by push rather than by pull.
            PushCommandBiz.instance().processXGPush(0, message.getContent().trim());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 展示通知信息
     *
     * @param context  上下文
     * @param text     提示信息
     * @param msgTitle 标题
     */
    public static void notifyText(Context context, String text, String msgTitle) {

        NotificationManager mNotiManager = (NotificationManager) context.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // NEW_TASK is required by Android when starting an activity from a non-activity context
        // such as a receiver. RESET_TASK_IF_NEEDED makes a tap bring the app's task forward at the
        // launcher activity.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, LauncherActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across notifications
        // instead of creating a new one each time.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(UXApp.instance());
        // Auto-cancel removes the notification on tap; the light blinks blue, 5000 ms on and 5000
        // ms off.
        builder.setSmallIcon(R.mipmap.app_logo)
                .setTicker(text)
                .setContentTitle(msgTitle)
                .setContentText(text)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                .setLights(Color.BLUE, 5000, 5000)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent);
        mNotiManager.notify(XG_NOTIFICATION_ID, builder.build());
    }

    /**
     * 取消通知
     *
     * @param context
     * @param id
     */
    public static void cancelNotification(Context context, long id) {
        NotificationManager notificationManager = (NotificationManager) context.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(XG_NOTIFICATION_ID);
    }

    public static void cancelXGMsgNotification(Context context) {
        cancelNotification(context, XG_NOTIFICATION_ID);
    }

    /**
     * The remaining XG callbacks are left empty, so clicks, display results and registration or
     * tag outcomes trigger nothing here.
     */
    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
    }

    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult message) {
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
    }
}
