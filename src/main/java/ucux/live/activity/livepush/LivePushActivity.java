/*
 * Runs the lecturer's side of a live section. It reads the CourseSectionPublish from the intent
 * and applies the saved orientation. When Configs says this device pushes, it prepares the push
 * view with the section's push address and the saved quality and camera. Pushing starts only when
 * the push view reports READY. mPushStarted keeps it from starting twice, and pause or an IO error
 * clears it so the next READY starts again. The chat room, joined with the stream key, feeds
 * messages into the controller, and the controller's send goes back out through it. Closing stops
 * the push, asks the server to end the section's live push, and then finishes either way.
 */
package ucux.live.activity.livepush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.qiniu.pili.droid.streaming.StreamingState;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import ucux.core.net.base.ApiScheduler;
import ucux.frame.FrameApp;
import ucux.frame.activity.base.BaseActivity;
import ucux.frame.delegate.ILiveChatRoomListener;
import ucux.frame.delegate.ILiveChatRoomManager;
import ucux.frame.util.AppUtil;
import ucux.live.R;
import ucux.live.activity.livepush.view.LiveController;
import ucux.live.activity.livepush.view.LiveMoreMenu;
import ucux.live.activity.livepush.view.LiveMoreMenuPopwin;
import ucux.live.api.LiveApi;
import ucux.live.bean.temp.CourseSave;
import ucux.live.bean.temp.CourseSectionPublish;
import ucux.live.manager.LiveEvent;
import ucux.live.share.base.BaseLivePushView;
import ucux.live.share.base.Configs;
import ucux.mgr.cache.AppDataCache;

/**
 * The lecturer's live broadcast of a section: the camera pushed to the section's address with the
 * user's quality, camera and orientation (Configs), the viewers' chat over it, the "more" menu
 * (switch camera, quality), and close, which ends the section's broadcast.
 */
public class LivePushActivity extends BaseActivity implements LiveController.OnLiveControllerListener,
        BaseLivePushView.OnPushStateListener, ILiveChatRoomListener, LiveMoreMenuPopwin.OnLiveMoreMenuClickListener {

    /**
     * The publish data goes under "extra_data"; onCreate reads it back and needs it non-null.
     */
    public static Intent newIntent(Context context, CourseSectionPublish publish) {
        Intent it = new Intent(context, LivePushActivity.class);
        it.putExtra("extra_data", publish);
        return it;
    }

    /**
     * Menu ids, matched in onLiveMoreMenuClick.
     */
    static final int MENU_CAMERA = 1;
    static final int MENU_SD = 2;
    static final int MENU_HD = 3;
    static final int MENU_FHD = 4;

    /**
     * Kept so the anonymous subscriber in onLiveClose can reach the activity.
     */
    Activity mActivity = this;
    CourseSectionPublish mPublish;
    long mUid;
    BaseLivePushView mPushView;
    LiveController mController;
    TextView tvState;
    ILiveChatRoomManager mChatRoom;
    /**
     * Read once in onCreate; when false no camera is prepared, and resume, pause and the menu skip
     * pushing.
     */
    boolean mPushThisDevice;
    /**
     * True once startPush reports success; cleared on pause and on IO errors so the next READY
     * tries again.
     */
    boolean mPushStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any failure while setting up, including a missing extra, is printed and passed to
        // onActivityLoadError.
        try {
            super.onCreate(savedInstanceState);
            mUid = AppDataCache.instance().getUID();
            // The saved orientation is requested before the content view is set.
            setRequestedOrientation(Configs.INSTANCE.getScreenOrientation(mUid));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            setContentView(R.layout.activity_live_push);
            mPublish = (CourseSectionPublish) getIntent().getSerializableExtra("extra_data");

            ((TextView) findViewById(R.id.tv_title)).setText(mPublish.Title);
            tvState = (TextView) findViewById(R.id.tv_state);
            mController = (LiveController) findViewById(R.id.v_controller);
            mController.setOnLiveControllerListener(this);
            mController.setPlayCount(mPublish.PlayCnt);
            findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreMenu(v);
                }
            });

            mPushView = (BaseLivePushView) findViewById(R.id.v_push);
            mPushView.setOnPushStateListener(this);
            mPushThisDevice = Configs.INSTANCE.getIsCurrentDevicePush(mUid);
            if (mPushThisDevice) {
                // Only prepares the stream; pushing starts in onPushStateChanged when READY
                // arrives.
                mPushView.prepare(mPublish.PushUrl, Configs.INSTANCE.getUserLiveAVType(mUid),
                        Configs.INSTANCE.getUserCameraFacingId(mUid));
            } else {
                // No camera is used here; the status reads that another device is pushing.
                tvState.setText("由其他设备推流");
            }

            // The chat helper is keyed by the section's StreamKey with this activity as listener;
            // joining leads to onJoinRoom.
            mChatRoom = FrameApp.Companion.instance().getUxDelegate().genLiveDmHelper(mPublish.StreamKey, this);
            mChatRoom.joinRoom();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.onActivityLoadError(this, e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPushThisDevice && mPushView != null)
            mPushView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPushThisDevice && mPushView != null) {
            mPushView.pause();
            // Reset so the READY that follows resume starts the push again.
            mPushStarted = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both are null-checked because onCreate may have failed before setting them.
        if (mChatRoom != null)
            mChatRoom.leaveRoom();
        if (mPushView != null)
            mPushView.destroy();
    }

    @Override
    public void onPushStateChanged(StreamingState state) {
        switch (state) {
            case READY:
                tvState.setText("准备就绪");
                // startPush's result is stored, so a false result lets the next READY try again.
                if (!mPushStarted)
                    mPushStarted = mPushView.startPush();
                break;
            case CONNECTING:
                tvState.setText("连接中...");
                break;
            case STREAMING:
                tvState.setText("直播中");
                break;
            case IOERROR:
                // An IO error clears the flag, so a later READY restarts the push.
                mPushStarted = false;
                tvState.setText("推流失败,请检查网络");
                break;
            case SHUTDOWN:
                tvState.setText("已停止推流");
                break;
            default:
                break;
        }
    }

    void showMoreMenu(View anchor) {
        // Four fixed items: camera switch and three quality levels.
        List<LiveMoreMenu> menus = new ArrayList<>();
        menus.add(new LiveMoreMenu(MENU_CAMERA, "切换摄像头", R.drawable.live_ic_menu_camera));
        menus.add(new LiveMoreMenu(MENU_SD, "标清", R.drawable.live_ic_menu_quality));
        menus.add(new LiveMoreMenu(MENU_HD, "高清", R.drawable.live_ic_menu_quality));
        menus.add(new LiveMoreMenu(MENU_FHD, "超清", R.drawable.live_ic_menu_quality));
        new LiveMoreMenuPopwin(this, menus, this).showAsDropDown(anchor);
    }

    @Override
    public void onLiveMoreMenuClick(LiveMoreMenuPopwin pop, LiveMoreMenu menu) {
        pop.dismiss();
        // When another device pushes, the menu only shows a toast that this device isn't pushing.
        if (!mPushThisDevice) {
            AppUtil.showToast(this, "当前设备未推流.");
            return;
        }
        switch (menu.id) {
            case MENU_CAMERA:
                // switchCamera returns the new facing id, which is saved so the next session
                // prepares with it.
                Configs.INSTANCE.saveUserCameraFacingId(mUid, mPushView.switchCamera());
                break;
            case MENU_SD:
                changeAVType(BaseLivePushView.AVType.SD, menu.text);
                break;
            case MENU_HD:
                changeAVType(BaseLivePushView.AVType.HD, menu.text);
                break;
            case MENU_FHD:
                changeAVType(BaseLivePushView.AVType.FHD, menu.text);
                break;
        }
    }

    /**
     * Applied to the running push, saved for next time, and confirmed with the menu's label, e.g.
     * "已切换为高清".
     */
    void changeAVType(BaseLivePushView.AVType type, String text) {
        mPushView.setAVType(type);
        Configs.INSTANCE.saveUserAVType(mUid, type);
        AppUtil.showToast(this, "已切换为" + text);
    }

    @Override
    public void onLiveClose() {
        // The local push stops before the server is told.
        if (mPushView != null)
            mPushView.stopPush();
        // On success a course-info change with an empty CourseSave is posted before finishing; on
        // error a message is shown and the activity still finishes.
        addSubscription(LiveApi.stopLivePushAsync(mPublish.SectionID)
                .compose(new ApiScheduler<Object>())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        LiveEvent.postCourseInfoChanged(new CourseSave());
                        mActivity.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtil.showExceptionMsg(mActivity, e);
                        mActivity.finish();
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                }));
    }

    @Override
    public void onSendMessage(String text) {
        mChatRoom.sendMessage(text);
    }

    @Override
    public void onScreenOrientationChanged(int orientation) {
        // Saved so onCreate requests the same orientation next time.
        Configs.INSTANCE.setScreenOrientation(mUid, orientation);
    }

    @Override
    public void onJoinRoom() {
        // Lines with a null user name are local notices, such as this join message and chat
        // errors.
        mController.addMessage(null, "已进入直播间");
    }

    @Override
    public void onReceiveMessage(String userName, String text) {
        mController.addMessage(userName, text);
    }

    @Override
    public void onChatRoomError(String msg) {
        mController.addMessage(null, msg);
    }
}
