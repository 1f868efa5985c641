/*
 * mPlayer and mPrepared together gate every MediaPlayerControl call: before preparation, start,
 * pause and seekTo do nothing, getDuration returns -1 and getCurrentPosition returns 0. openVideo
 * always releases the old player first, so at most one player exists. The prepared, error and
 * completion listeners are wrapped and read when each callback fires. The info and size listeners
 * are passed straight through and also pushed to a live player. So listeners can be set before or
 * after setVideoPath.
 */
package ucux.app.activitys;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import ucux.app.hxchat.MediaController;

/**
 * Plays one video file on its surface. The player opens when the path is set (showing on the
 * surface once it exists), is released with the surface, and can be opened again (reOpen);
 * listeners set here are handed to every player it opens. A touch shows or hides the controller.
 */
public class SurfaceVideoView extends SurfaceView implements SurfaceHolder.Callback, MediaController.MediaPlayerControl {

    public interface OnPlayStateListener {
        void onStateChanged(boolean isPlaying);
    }

    private MediaPlayer mPlayer;
    private String mPath;
    /**
     * Set only in the prepared callback and cleared by release; every playback control checks it.
     */
    private boolean mPrepared;
    private MediaController mController;
    private OnPlayStateListener mPlayStateListener;
    /**
     * Read when the player's callback fires, so setting it after the player has opened still takes
     * effect.
     */
    private MediaPlayer.OnPreparedListener mPreparedListener;
    private MediaPlayer.OnErrorListener mErrorListener;
    private MediaPlayer.OnInfoListener mInfoListener;
    private MediaPlayer.OnCompletionListener mCompletionListener;
    private MediaPlayer.OnVideoSizeChangedListener mSizeListener;

    public SurfaceVideoView(Context context) {
        this(context, null);
    }

    public SurfaceVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SurfaceVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Registering here lets surfaceCreated attach or reopen the player once the surface
        // exists.
        getHolder().addCallback(this);
    }

    /** The music stream's volume as a fraction of its maximum. */
    public static float getSystemVolumn(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // A maximum of 0 or less returns 1 to avoid dividing by zero. Otherwise, for example,
        // volume 5 of maximum 15 gives 0.333.
        return max <= 0 ? 1f : (float) am.getStreamVolume(AudioManager.STREAM_MUSIC) / max;
    }

    public void setVideoPath(String path) {
        mPath = path;
        openVideo();
    }

    public void reOpen() {
        openVideo();
    }

    public boolean isRelease() {
        return mPlayer == null;
    }

    private void openVideo() {
        // With no path this does nothing, so reOpen or surfaceCreated before setVideoPath opens no
        // player.
        if (mPath == null) return;
        // Releasing first also resets mPrepared and reports not-playing before the new player is
        // built.
        release();
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                if (mPreparedListener != null) mPreparedListener.onPrepared(mp);
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                notifyState(false);
                if (mCompletionListener != null) mCompletionListener.onCompletion(mp);
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                notifyState(false);
                // When no error listener is set this returns false, and MediaPlayer then calls the
                // completion callback, which reports not-playing again.
                return mErrorListener != null && mErrorListener.onError(mp, what, extra);
            }
        });
        // Passed through without a wrapper, so the setters below also update a player that is
        // already open.
        mPlayer.setOnInfoListener(mInfoListener);
        mPlayer.setOnVideoSizeChangedListener(mSizeListener);
        try {
            // A holder without a surface yet (null on the Robolectric device) gets it in surfaceCreated.
            if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) mPlayer.setDisplay(getHolder());
            mPlayer.setDataSource(mPath);
            // Preparation is asynchronous; controls stay inert until the prepared callback sets
            // mPrepared.
            mPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // The error listener hears MEDIA_ERROR_UNKNOWN before release, so mPlayer in that call
            // is still the failed player.
            if (mErrorListener != null) mErrorListener.onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            release();
        }
    }

    private void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
        // Reports not-playing on every release, even when nothing was playing.
        notifyState(false);
    }

    private void notifyState(boolean playing) {
        if (mPlayStateListener != null) mPlayStateListener.onStateChanged(playing);
    }

    public void setVolume(float volume) {
        if (mPlayer != null) mPlayer.setVolume(volume, volume);
    }

    public void setMediaController(MediaController controller) {
        // The previous controller is hidden before it is replaced. The new controller must not be
        // null.
        if (mController != null) mController.hide();
        mController = controller;
        mController.setMediaPlayer(this);
        mController.setAnchorView(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Toggles only on finger-up, and only once the player is prepared.
        if (ev.getAction() == MotionEvent.ACTION_UP && mController != null && mPrepared) {
            if (mController.isShowing()) mController.hide();
            else mController.show();
        }
        // Consuming every event keeps the gesture coming here, so the ACTION_UP arrives.
        return true;
    }

    public void setOnPlayStateListener(OnPlayStateListener l) {
        mPlayStateListener = l;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mPreparedListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        mErrorListener = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        mInfoListener = l;
        if (mPlayer != null) mPlayer.setOnInfoListener(l);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        mCompletionListener = l;
    }

    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener l) {
        mSizeListener = l;
        if (mPlayer != null) mPlayer.setOnVideoSizeChangedListener(l);
    }

    // SurfaceHolder.Callback

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A surface arriving with no player, either never opened or released when the last surface
        // was destroyed, opens the video again from the start. Otherwise the player is attached to
        // the surface.
        if (mPlayer == null) openVideo();
        else mPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mController != null) mController.hide();
        // Losing the surface releases the player, so playback position is not kept across
        // surfaces.
        release();
    }

    // MediaPlayerControl

    @Override
    public void start() {
        if (mPlayer != null && mPrepared) {
            mPlayer.start();
            notifyState(true);
        }
    }

    @Override
    public void pause() {
        // Pauses only when actually playing, so the listener hears no change for a paused or
        // finished player.
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
            notifyState(false);
        }
    }

    @Override
    public boolean isPlaying() {
        return mPlayer != null && mPrepared && mPlayer.isPlaying();
    }

    @Override
    public int getDuration() {
        return mPlayer != null && mPrepared ? mPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return mPlayer != null && mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int pos) {
        if (mPlayer != null && mPrepared) mPlayer.seekTo(pos);
    }

    @Override
    public int getBufferPercentage() {
        // Always 0: buffering progress is not reported.
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        // 0 when no player is open.
        return mPlayer != null ? mPlayer.getAudioSessionId() : 0;
    }
}
