// Stand-in for Chris Banes' Android-PullToRefresh (com.handmark.pulltorefresh, not served): holds one
// scrolling view; pulling from its start (top) or its end (bottom), as the Mode allows, asks the
// listener to refresh. A line of text above and below the view shows the state.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private T mRefreshableView;
    private TextView mHeader;
    private TextView mFooter;
    private Mode mMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private OnRefreshListener<T> mListener;
    private float mDownY;
    private int mPullDirection;
    private int mPullDistance;
    private int mTouchSlop;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        // The release distance is fixed at 64dp here; the library takes it from the size of its
        // header or footer layout.
        mPullDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = stateText(context);
        mFooter = stateText(context);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeader, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooter, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static TextView stateText(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 12, 0, 12);
        tv.setVisibility(GONE);
        return tv;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
    }

    /**
     * Hides the state text at once; the library scrolls its header or footer back out of sight.
     */
    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    private void startRefresh(int direction) {
        if (mRefreshing) return;
        mRefreshing = true;
        TextView state = direction > 0 ? mHeader : mFooter;
        state.setText("正在刷新...");
        state.setVisibility(VISIBLE);
        if (mListener != null) mListener.onRefresh(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing || mMode == Mode.DISABLED) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                    mPullDirection = 1;
                } else if (-dy > mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                    mPullDirection = -1;
                }
                return mPullDirection != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshing || mPullDirection == 0) return super.onTouchEvent(ev);
        float pulled = (ev.getY() - mDownY) * mPullDirection;
        TextView state = mPullDirection > 0 ? mHeader : mFooter;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Only the text line changes while pulling, and the list itself stays put; the
                // library slides the list with the finger and shows its labels, taken from string
                // resources, beside an arrow or spinner.
                state.setText(pulled >= mPullDistance ? "松开刷新" : (mPullDirection > 0 ? "下拉刷新" : "上拉加载"));
                state.setVisibility(VISIBLE);
                return true;
            case MotionEvent.ACTION_UP:
                if (pulled >= mPullDistance) {
                    startRefresh(mPullDirection);
                } else {
                    state.setVisibility(GONE);
                }
                mPullDirection = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                state.setVisibility(GONE);
                mPullDirection = 0;
                return true;
        }
        return true;
    }
}
