// Stand-in for Qiniu PLDroidMediaStreaming's MediaStreamingManager (the vendor SDK is not served).
// A device stand-in, not an encoder: resume after prepare "opens the camera" (READY, without
// touching one); startStreaming connects on the next main-loop turn and reports
// STREAMING for an rtmp address, IOERROR otherwise; stopStreaming reports SHUTDOWN. Nothing is
// captured or sent.
package com.qiniu.pili.droid.streaming;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import java.net.URI;

public class MediaStreamingManager {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CameraStreamingSetting mCameraSetting;
    private StreamingProfile mProfile;
    private StreamingStateChangedListener mListener;
    private boolean mReady;
    private boolean mStreaming;

    /**
     * Both arguments are ignored, so the preview view stays empty; the library draws the camera
     * picture into it.
     */
    public MediaStreamingManager(Context context, GLSurfaceView preview, AVCodecType codecType) {
    }

    public boolean prepare(CameraStreamingSetting setting, StreamingProfile profile) {
        mCameraSetting = setting;
        mProfile = profile;
        notifyState(StreamingState.PREPARING, null);
        return true;
    }

    public void setStreamingStateListener(StreamingStateChangedListener listener) {
        mListener = listener;
    }

    public void setStreamingProfile(StreamingProfile profile) {
        mProfile = profile;
    }

    public boolean resume() {
        mReady = mCameraSetting != null;
        notifyState(mReady ? StreamingState.READY : StreamingState.IOERROR, null);
        return mReady;
    }

    public void pause() {
        stopStreaming();
        mReady = false;
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mListener = null;
    }

    public boolean startStreaming() {
        if (!mReady || mStreaming)
            return false;
        notifyState(StreamingState.CONNECTING, null);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                URI url = mProfile == null ? null : mProfile.getPublishUrl();
                if (url != null && "rtmp".equals(url.getScheme()) && url.getHost() != null) {
                    mStreaming = true;
                    notifyState(StreamingState.STREAMING, null);
                } else {
                    notifyState(StreamingState.IOERROR, null);
                }
            }
        });
        return true;
    }

    public boolean stopStreaming() {
        mHandler.removeCallbacksAndMessages(null);
        if (!mStreaming)
            return false;
        mStreaming = false;
        notifyState(StreamingState.SHUTDOWN, null);
        return true;
    }

    public boolean switchCamera(CameraStreamingSetting.CAMERA_FACING_ID id) {
        if (mCameraSetting == null)
            return false;
        mCameraSetting.setCameraFacingId(id);
        notifyState(StreamingState.CAMERA_SWITCHED, id);
        return true;
    }

    private void notifyState(StreamingState state, Object extra) {
        if (mListener != null)
            mListener.onStateChanged(state, extra);
    }
}
