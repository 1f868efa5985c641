/*
 * Builds a centred vertical stack in code: a 36 dp spinner above a white 14 sp message. It starts
 * hidden. Each show call sets the spinner, text and clickability together, so the panel's tap
 * listener fires only in the error state.
 */
package ucux.share.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The player's state panel: a spinner with a message while loading, a message to tap for a retry
 * after an error, nothing while playing.
 */
public class MediaStateView extends LinearLayout {
    ProgressBar mProgress;
    TextView mText;

    public MediaStateView(Context context) {
        this(context, null);
    }

    public MediaStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context);
        addView(mProgress, new LayoutParams(dp(36), dp(36)));
        mText = new TextView(context);
        mText.setTextColor(Color.WHITE);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mText.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(8);
        addView(mText, lp);
        setVisibility(GONE);
    }

    private int dp(int v) {
        // Converts dp to pixels, rounding to nearest: 8 dp at density 1.5 gives 12.5, truncated to
        // 12.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void showLoadingContent(String msg) {
        mProgress.setVisibility(VISIBLE);
        mText.setText(msg);
        // Not clickable while loading, so the panel does not take the tap.
        setClickable(false);
        setVisibility(VISIBLE);
    }

    public void showErrorContent(String msg) {
        mProgress.setVisibility(GONE);
        // The retry hint goes on a second line under the player's message.
        mText.setText(msg + "\n点击重试");
        setClickable(true);
        setVisibility(VISIBLE);
    }

    public void hideContent() {
        // Leaves the text and clickability as they were; the next show call resets both.
        setVisibility(View.GONE);
    }
}
