/*
 * Shows the status-bar notices of background sends. Info sends and topic sends each have their own
 * id. Under that id the public methods post, in turn, an ongoing notice with an indeterminate
 * progress bar and then a finished notice with a done or error icon that clears on tap. Every
 * notice is built on the application context from UXApp.instance() and posted to a low-importance
 * channel, which channel() creates on Android O and later when it does not exist yet.
 */
package ucux.app.managers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import ucux.app.UXApp;

/**
 * Status-bar notices of what is being sent in the background: one notice for infos and one for
 * topics, showing "sending", then "sent" or "failed".
 */
public class UXNotificationManager {

    /**
     * Each id is shared by the sending, success and failed notices of its kind, so a later notify
     * with it replaces the earlier notice instead of adding a second one.
     */
    public static final int ID_INFO_SEND = 0x5101;
    public static final int ID_TOPIC_SEND = 0x5102;
    /**
     * Channel id used from Android O on; on older releases the builder only carries the string and
     * no channel is made.
     */
    private static final String CHANNEL_SEND = "ux_send";

    public static void showInfoSendingNotify() {
        showSending(ID_INFO_SEND, "通知", "正在发送通知...");
    }

    public static void showInfoSendSuccessNotify() {
        showDone(ID_INFO_SEND, "通知", "通知发送成功", android.R.drawable.stat_sys_upload_done);
    }

    public static void showInfoSendFailedNotify() {
        showDone(ID_INFO_SEND, "通知", "通知发送失败", android.R.drawable.stat_notify_error);
    }

    public static void showTopicSendingNotify() {
        showSending(ID_TOPIC_SEND, "话题", "正在发布话题...");
    }

    public static void showTopicSendSuccessNotify() {
        showDone(ID_TOPIC_SEND, "话题", "话题发布成功", android.R.drawable.stat_sys_upload_done);
    }

    public static void showTopicSendFailedNotify() {
        showDone(ID_TOPIC_SEND, "话题", "话题发布失败", android.R.drawable.stat_notify_error);
    }

    private static void showSending(int id, String title, String text) {
        Context ctx = UXApp.instance();
        // setProgress(0, 0, true) gives a bar with no known size, and setOngoing keeps the user
        // from swiping the notice away until showDone replaces it under the same id.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, channel(ctx))
                .setSmallIcon(android.R.drawable.stat_sys_upload)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(text)
                .setProgress(0, 0, true)
                .setOngoing(true);
        manager(ctx).notify(id, builder.build());
    }

    private static void showDone(int id, String title, String text, int icon) {
        Context ctx = UXApp.instance();
        // This notice has no progress or ongoing flag, so it takes the place of the sending
        // notice, and setAutoCancel removes it when tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, channel(ctx))
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(text)
                .setAutoCancel(true);
        manager(ctx).notify(id, builder.build());
    }

    private static NotificationManager manager(Context ctx) {
        return (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static String channel(Context ctx) {
        // Notification channels exist only from API 26; below that the id is returned without
        // touching the channel API.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = manager(ctx);
            // Looking the channel up first means it is created only once, not again on every
            // notice.
            if (nm.getNotificationChannel(CHANNEL_SEND) == null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_SEND, "发送状态",
                        NotificationManager.IMPORTANCE_LOW));
            }
        }
        return CHANNEL_SEND;
    }
}
