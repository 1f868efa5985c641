/*
 * Builds a horizontal bar in code and implements the player's IMediaController so that a player
 * view can drive it. Showing starts a progress refresh every 500 ms on the main looper and arms a
 * hide after the timeout. Hiding cancels both and tells the listener. The seek bar works in
 * thousandths of the duration. Refreshes are skipped while the user drags, so the thumb is not
 * pulled back.
 */
package ucux.share.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.IMediaController;

import java.util.Locale;

/**
 * The playback bar laid over the bottom of a player: play/pause, position, a seek bar and the
 * length. It shows for a few seconds on show() and tells its listener when it shows and hides.
 */
public class PlayerMediaController extends LinearLayout implements IMediaController {
    /**
     * Milliseconds before an untouched bar hides itself.
     */
    public static final int DEFAULT_TIMEOUT = 3000;

    public interface OnShowChangedListener {
        void onControllerShowChanged(boolean shown);
    }

    /**
     * Main-looper handler, so the hide and refresh runnables touch the views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayerControl mPlayer;
    private OnShowChangedListener mListener;
    private TextView mPlayButton;
    private TextView mCurrentText;
    private TextView mDurationText;
    private SeekBar mSeekBar;
    private boolean mShowing;
    /**
     * True from touch start to touch stop on the seek bar; updateProgress leaves the views alone
     * meanwhile.
     */
    private boolean mDragging;

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // Reposts itself only while shown; hide also removes it, so no refresh runs after
            // hiding.
            if (mShowing)
                mHandler.postDelayed(this, 500);
        }
    };

    public PlayerMediaController(Context context) {
        this(context, null);
    }

    public PlayerMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Semi-transparent black (alpha 0x99) behind the white texts.
        setBackgroundColor(0x99000000);
        int pad = dp(8);
        setPadding(pad, 0, pad, 0);

        mPlayButton = text("播放");
        mPlayButton.setPadding(0, 0, pad, 0);
        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer == null)
                    return;
                if (mPlayer.isPlaying())
                    mPlayer.pause();
                else
                    mPlayer.start();
                // Restarts the hide timer so the bar stays up after a tap.
                show(DEFAULT_TIMEOUT);
            }
        });
        addView(mPlayButton);
        mCurrentText = text("00:00");
        addView(mCurrentText);
        mSeekBar = new SeekBar(context);
        // Thousandths of the duration, matching the arithmetic in onStopTrackingTouch and
        // updateProgress.
        mSeekBar.setMax(1000);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
                // The bar cannot hide mid-drag; the show call at release arms the timer again.
                mHandler.removeCallbacks(mHideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                // Seeks only at release and only when the length is known: with a duration of
                // 120000 ms and progress 250 the target is 120000*250/1000 = 30000 ms; multiplying
                // before dividing keeps the fraction.
                if (mPlayer != null && mPlayer.getDuration() > 0)
                    mPlayer.seekTo(mPlayer.getDuration() * seekBar.getProgress() / 1000);
                show(DEFAULT_TIMEOUT);
            }
        });
        // Zero width with weight 1 gives the seek bar the room the texts leave.
        addView(mSeekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mDurationText = text("00:00");
        addView(mDurationText);
        setVisibility(GONE);
    }

    private TextView text(String s) {
        TextView tv = new TextView(getContext());
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setText(s);
        return tv;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnShowChangedListener(OnShowChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        // Refreshes at once, so the texts match the new player even while the bar is hidden.
        mPlayer = player;
        updateProgress();
    }

    @Override
    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    @Override
    public void show(int timeout) {
        // Only the change from hidden to shown posts the refresh loop and notifies; a repeated
        // show just resets the timer, so the loop is not posted twice.
        if (!mShowing) {
            mShowing = true;
            setVisibility(VISIBLE);
            mHandler.post(mProgressRunnable);
            if (mListener != null)
                mListener.onControllerShowChanged(true);
        }
        updateProgress();
        mHandler.removeCallbacks(mHideRunnable);
        // A timeout of 0 or less keeps the bar up until hide is called, as the player fragment
        // does on completion with show(0).
        if (timeout > 0)
            mHandler.postDelayed(mHideRunnable, timeout);
    }

    @Override
    public void hide() {
        // Hiding twice does nothing and sends no second callback.
        if (!mShowing)
            return;
        mShowing = false;
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.removeCallbacks(mProgressRunnable);
        setVisibility(GONE);
        if (mListener != null)
            mListener.onControllerShowChanged(false);
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    /**
     * The bar sits in the layout itself, so no anchor is used.
     */
    @Override
    public void setAnchorView(View view) {
    }

    private void updateProgress() {
        // Skips with no player or while dragging, so the user's thumb position is not overwritten.
        if (mPlayer == null || mDragging)
            return;
        long duration = mPlayer.getDuration();
        long position = mPlayer.getCurrentPosition();
        mPlayButton.setText(mPlayer.isPlaying() ? "暂停" : "播放");
        mCurrentText.setText(formatTime(position));
        mDurationText.setText(formatTime(duration));
        mSeekBar.setEnabled(duration > 0);
        // Position as thousandths: 30000 of 120000 ms gives 250; a duration of 0 or less gives 0
        // and disables the bar.
        mSeekBar.setProgress(duration > 0 ? (int) (position * 1000 / duration) : 0);
    }

    static String formatTime(long ms) {
        // Negative input counts as 0; whole seconds are shown, with hours only from an hour on:
        // 3725000 ms gives 1:02:05, and 65000 gives 01:05.
        long s = Math.max(0, ms) / 1000;
        if (s >= 3600)
            return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
