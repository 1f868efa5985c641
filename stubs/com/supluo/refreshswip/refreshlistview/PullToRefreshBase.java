// Stand-in for the com.supluo.refreshswip pull-to-refresh library (not served): holds one scrolling
// view; pulling it down from its top asks the listener to refresh, reaching its end asks it to load
// more (each when enabled). A line of text above the view shows the state.
package com.supluo.refreshswip.refreshlistview;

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

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    private OnRefreshListener<T> mListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mPullLoadEnabled = false;
    private boolean mPullingDown;
    private boolean mPullingUp;
    private float mDownY;
    private final int mPullDistance;
    private final int mTouchSlop;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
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

    /** Whether the view shows its first item at the top, so a pull down can start. */
    protected abstract boolean isReadyForPullDown();

    /** Whether the view shows its last item, so more can be loaded. */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setPullLoadEnabled(boolean enabled) {
        mPullLoadEnabled = enabled;
        if (!enabled) mFooter.setVisibility(GONE);
    }

    /** Starts a pull-down refresh after the delay (ms), as if the user had pulled. */
    public void doPullRefreshing(final boolean smoothScroll, long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startPullDown();
            }
        }, delayMillis);
    }

    public void onPullDownRefreshComplete() {
        mPullingDown = false;
        mHeader.setVisibility(GONE);
    }

    public void onPullUpRefreshComplete() {
        mPullingUp = false;
        if (mFooter.getVisibility() == VISIBLE && "正在加载...".contentEquals(mFooter.getText())) {
            mFooter.setVisibility(GONE);
        }
    }

    /** Ends whichever refresh is running. */
    public void setOnRefreshComplete() {
        onPullDownRefreshComplete();
        onPullUpRefreshComplete();
    }

    /** Without more data the view's end shows so, and no more loading starts. */
    public void setHasMoreData(boolean hasMoreData) {
        if (hasMoreData) {
            mFooter.setVisibility(GONE);
        } else {
            mFooter.setText("没有更多数据了");
            mFooter.setVisibility(VISIBLE);
        }
    }

    protected void startPullDown() {
        if (!mPullRefreshEnabled || mPullingDown) return;
        mPullingDown = true;
        mHeader.setText("正在刷新...");
        mHeader.setVisibility(VISIBLE);
        if (mListener != null) mListener.onPullDownToRefresh(this);
    }

    protected void startPullUp() {
        if (!mPullLoadEnabled || mPullingUp || mPullingDown) return;
        mPullingUp = true;
        mFooter.setText("正在加载...");
        mFooter.setVisibility(VISIBLE);
        if (mListener != null) mListener.onPullUpToRefresh(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mPullRefreshEnabled || mPullingDown) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                return ev.getY() - mDownY > mTouchSlop && isReadyForPullDown();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mPullRefreshEnabled || mPullingDown) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mHeader.setText(ev.getY() - mDownY >= mPullDistance ? "松开刷新" : "下拉刷新");
                mHeader.setVisibility(VISIBLE);
                return true;
            case MotionEvent.ACTION_UP:
                if (ev.getY() - mDownY >= mPullDistance) {
                    startPullDown();
                } else {
                    mHeader.setVisibility(GONE);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mHeader.setVisibility(GONE);
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
