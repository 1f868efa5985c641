// Stand-in for Qiniu PLDroidPlayer's PLVideoTextureView (the vendor SDK is not served). A device
// stand-in, not a decoder: it opens http(s), rtmp and file addresses (others fail with
// ERROR_CODE_OPEN_FAILED), reports prepared on the next main-loop turn, and then advances its
// position with the clock while playing. A video on demand counts as DEFAULT_DURATION long and
// completes at its end; a live stream ("live-streaming" 1) has no duration. It shows black.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;

public class PLVideoTextureView extends FrameLayout implements IMediaController.MediaPlayerControl {
    public static final long DEFAULT_DURATION = 10 * 60 * 1000L;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PLMediaPlayer mPlayer = new PLMediaPlayer();
    private String mPath;
    private AVOptions mOptions = new AVOptions();
    private PLMediaPlayer.OnPreparedListener mPreparedListener;
    private PLMediaPlayer.OnErrorListener mErrorListener;
    private PLMediaPlayer.OnCompletionListener mCompletionListener;
    private PLMediaPlayer.OnInfoListener mInfoListener;

    private boolean mPrepared;
    private boolean mOpening;
    private boolean mPlaying;
    private long mPosition;          // position when last paused or sought
    private long mPlayingSince;      // uptime when playing last started

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    public void setAVOptions(AVOptions options) {
        mOptions = options == null ? new AVOptions() : options;
    }

    /**
     * Only records the path, and nothing opens until start(); the library begins preparing the
     * source as soon as the path is set.
     */
    public void setVideoPath(String path) {
        mHandler.removeCallbacksAndMessages(null);
        mPath = path;
        mPrepared = false;
        mOpening = false;
        mPlaying = false;
        mPosition = isLive() ? 0 : mOptions.getInteger("start-position", 0);
    }

    public void setMediaController(IMediaController controller) {
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
        }
    }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener l) {
        mPreparedListener = l;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener l) {
        mErrorListener = l;
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener l) {
        mCompletionListener = l;
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener l) {
        mInfoListener = l;
    }

    private boolean isLive() {
        return mOptions.getInteger("live-streaming", 0) == 1;
    }

    private boolean canOpen(String path) {
        if (path == null || path.length() == 0)
            return false;
        String scheme = Uri.parse(path).getScheme();
        return "http".equals(scheme) || "https".equals(scheme) || "rtmp".equals(scheme) || "file".equals(scheme);
    }

    @Override
    public void start() {
        if (mPrepared) {
            if (!mPlaying) {
                mPlaying = true;
                mPlayingSince = SystemClock.uptimeMillis();
                scheduleCompletion();
            }
            return;
        }
        if (mOpening)
            return;
        mOpening = true;
        if (mInfoListener != null)
            mInfoListener.onInfo(mPlayer, PLMediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mOpening = false;
                if (!canOpen(mPath)) {
                    if (mErrorListener != null)
                        mErrorListener.onError(mPlayer, PLMediaPlayer.ERROR_CODE_OPEN_FAILED);
                    return;
                }
                mPrepared = true;
                if (mPreparedListener != null)
                    mPreparedListener.onPrepared(mPlayer);
                if (mInfoListener != null)
                    mInfoListener.onInfo(mPlayer, PLMediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
                start();
            }
        });
    }

    private void scheduleCompletion() {
        if (isLive())
            return;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mPlaying)
                    return;
                if (getCurrentPosition() < DEFAULT_DURATION) {
                    scheduleCompletion();
                    return;
                }
                mPosition = DEFAULT_DURATION;
                mPlaying = false;
                if (mCompletionListener != null)
                    mCompletionListener.onCompletion(mPlayer);
            }
        }, Math.max(1, DEFAULT_DURATION - getCurrentPosition()));
    }

    @Override
    public void pause() {
        if (mPlaying) {
            mPosition = getCurrentPosition();
            mPlaying = false;
        }
    }

    public void stopPlayback() {
        mHandler.removeCallbacksAndMessages(null);
        mPlaying = false;
        mPrepared = false;
        mOpening = false;
        mPosition = 0;
    }

    @Override
    public long getDuration() {
        return mPrepared && !isLive() ? DEFAULT_DURATION : 0;
    }

    @Override
    public long getCurrentPosition() {
        long pos = mPosition;
        if (mPlaying)
            pos += SystemClock.uptimeMillis() - mPlayingSince;
        return isLive() ? pos : Math.min(pos, DEFAULT_DURATION);
    }

    @Override
    public void seekTo(long pos) {
        if (isLive())
            return;
        mPosition = Math.max(0, Math.min(pos, DEFAULT_DURATION));
        mPlayingSince = SystemClock.uptimeMillis();
    }

    @Override
    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public int getBufferPercentage() {
        // Reports 100 as soon as prepared; the library reports how much of the stream it has
        // actually buffered.
        return mPrepared ? 100 : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return !isLive();
    }

    @Override
    public boolean canSeekForward() {
        return !isLive();
    }
}
