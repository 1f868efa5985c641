/*
 * Puts a full-size GLSurfaceView camera preview inside this layout and drives a Qiniu
 * MediaStreamingManager over it. The constructor builds the preview and the manager and registers
 * this view as the manager's state listener. prepare then creates the camera setting and the
 * StreamingProfile that setAVType and switchCamera rely on, so it must come before them. Every
 * quality change goes through applyAVType into that shared profile. The other calls pass straight
 * to the manager, and every state it reports is forwarded to the OnPushStateListener when one is
 * set.
 */
package ucux.live.share.base;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.qiniu.pili.droid.streaming.AVCodecType;
import com.qiniu.pili.droid.streaming.CameraStreamingSetting;
import com.qiniu.pili.droid.streaming.MediaStreamingManager;
import com.qiniu.pili.droid.streaming.StreamingProfile;
import com.qiniu.pili.droid.streaming.StreamingState;
import com.qiniu.pili.droid.streaming.StreamingStateChangedListener;

import java.net.URISyntaxException;

/**
 * The camera preview of a live push and the push itself (Qiniu streaming): prepare with the push
 * address, quality and camera, resume/pause with the screen, start and stop the push, switch the
 * camera. The push's states go to the OnPushStateListener.
 */
public class BaseLivePushView extends FrameLayout implements StreamingStateChangedListener {

    /** The push quality: standard, high and full high definition. */
    public enum AVType {
        SD, HD, FHD
    }

    public interface OnPushStateListener {
        void onPushStateChanged(StreamingState state);
    }

    /**
     * Created once in the constructor and never replaced; the manager draws the camera into it.
     */
    GLSurfaceView mPreview;
    MediaStreamingManager mManager;
    /**
     * Both stay null until prepare runs; switchCamera and setAVType dereference them.
     */
    CameraStreamingSetting mCameraSetting;
    StreamingProfile mProfile;
    OnPushStateListener mListener;

    public BaseLivePushView(Context context) {
        this(context, null);
    }

    public BaseLivePushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
        mPreview = new GLSurfaceView(context);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Software codecs for both video and audio, bound to the preview above.
        mManager = new MediaStreamingManager(context, mPreview, AVCodecType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
        // This view receives every state change and hands it on in onStateChanged.
        mManager.setStreamingStateListener(this);
    }

    public void setOnPushStateListener(OnPushStateListener listener) {
        mListener = listener;
    }

    public void prepare(String pushUrl, AVType type, CameraStreamingSetting.CAMERA_FACING_ID facing) throws URISyntaxException {
        mCameraSetting = new CameraStreamingSetting().setCameraFacingId(facing);
        // The push address is parsed here, which is where the declared URISyntaxException can come
        // from.
        mProfile = new StreamingProfile().setPublishUrl(pushUrl);
        // The profile must exist before applyAVType writes its encoding level and quality into it.
        applyAVType(type);
        // Hands the finished camera setting and profile to the manager.
        mManager.prepare(mCameraSetting, mProfile);
    }

    public void setAVType(AVType type) {
        applyAVType(type);
        // A prepared view needs the changed profile handed to the manager again; applyAVType alone
        // only edits the object.
        mManager.setStreamingProfile(mProfile);
    }

    /**
     * SD uses ENCODING_LEVEL with VIDEO_QUALITY_LOW1, FHD uses ENCODING_LEVEL_FHD with
     * VIDEO_QUALITY_HIGH1, and HD falls to the default branch.
     */
    void applyAVType(AVType type) {
        switch (type) {
            case SD:
                mProfile.setEncodingSizeLevel(Configs.ENCODING_LEVEL).setVideoQuality(StreamingProfile.VIDEO_QUALITY_LOW1);
                break;
            case FHD:
                mProfile.setEncodingSizeLevel(Configs.ENCODING_LEVEL_FHD).setVideoQuality(StreamingProfile.VIDEO_QUALITY_HIGH1);
                break;
            // HD gets medium quality at the standard encoding level.
            default:
                mProfile.setEncodingSizeLevel(Configs.ENCODING_LEVEL).setVideoQuality(StreamingProfile.VIDEO_QUALITY_MEDIUM1);
                break;
        }
    }

    /** The other camera; returns the one now in use. */
    public CameraStreamingSetting.CAMERA_FACING_ID switchCamera() {
        // Reads the facing from mCameraSetting: front picks back, and any other facing picks
        // front.
        CameraStreamingSetting.CAMERA_FACING_ID next =
                mCameraSetting.getCameraFacingId() == CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT
                        ? CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK
                        : CameraStreamingSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT;
        mManager.switchCamera(next);
        return next;
    }

    public void resume() {
        mManager.resume();
    }

    public void pause() {
        mManager.pause();
    }

    public void destroy() {
        // The manager is created only in the constructor, so this view cannot push again after
        // destroy.
        mManager.destroy();
    }

    public boolean startPush() {
        // The boolean is the manager's answer to the start request; later progress arrives through
        // onStateChanged.
        return mManager.startStreaming();
    }

    public boolean stopPush() {
        return mManager.stopStreaming();
    }

    @Override
    public void onStateChanged(StreamingState state, Object extra) {
        // The extra payload is dropped, so a listener sees only the state; with no listener set,
        // states are ignored.
        if (mListener != null)
            mListener.onPushStateChanged(state);
    }
}
