// Stand-in for SmartRefreshLayout 1.0.x (not served): wraps one content view. Pulling the content
// down from its top (or autoRefresh) calls the refresh listener; scrolling a list to its end calls
// the load-more listener, until setLoadmoreFinished(true). A line of text at the top shows the state.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private boolean mEnableAutoLoadmore = true;
    private boolean mEnableLoadmoreWhenContentNotFull = true;
    private boolean mLoadmoreFinished;
    private boolean mRefreshing;
    private boolean mLoading;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private TextView mHeader;
    private View mContent;
    private float mDownY;
    private final int mPullDistance;
    private final int mTouchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPullDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildCount() > 0 ? getChildAt(0) : null;
        mHeader = new TextView(getContext());
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setPadding(0, 12, 0, 12);
        mHeader.setVisibility(GONE);
        addView(mHeader, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP));
        watchContentEnd();
    }

    /**
     * Load-more starts only when a scrolling list reaches its end. The library also lets the user
     * drag up past the end, which this stub never handles, so with auto load-more off the
     * load-more listener is never called.
     */
    private void watchContentEnd() {
        if (mContent instanceof RecyclerView) {
            ((RecyclerView) mContent).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (!recyclerView.canScrollVertically(1)) onContentEnd(recyclerView.canScrollVertically(-1));
                }
            });
        } else if (mContent instanceof AbsListView) {
            ((AbsListView) mContent).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    if (total > 0 && first + visible >= total) onContentEnd(view.canScrollVertically(-1));
                }
            });
        }
    }

    private void onContentEnd(boolean contentFull) {
        if (!mEnableLoadmore || !mEnableAutoLoadmore || mLoadmoreFinished || mLoading || mRefreshing) return;
        if (!contentFull && !mEnableLoadmoreWhenContentNotFull) return;
        startLoadmore();
    }

    private void startLoadmore() {
        mLoading = true;
        showState("正在加载...");
        if (mLoadmoreListener != null) mLoadmoreListener.onLoadmore(this);
    }

    private void startRefresh() {
        mRefreshing = true;
        showState("正在刷新...");
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    private void showState(String text) {
        if (mHeader == null) return;
        if (text == null) {
            mHeader.setVisibility(GONE);
        } else {
            mHeader.setText(text);
            mHeader.setVisibility(VISIBLE);
            mHeader.bringToFront();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnableRefresh || mRefreshing || mContent == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                return ev.getY() - mDownY > mTouchSlop && !mContent.canScrollVertically(-1);
        }
        return false;
    }

    /**
     * The content never moves with the finger and no header view appears, only the text line; the
     * library slides its header and the content down as the user pulls.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEnableRefresh || mRefreshing) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                showState(ev.getY() - mDownY >= mPullDistance ? "释放立即刷新" : "下拉可以刷新");
                return true;
            case MotionEvent.ACTION_UP:
                if (ev.getY() - mDownY >= mPullDistance) {
                    startRefresh();
                } else {
                    showState(null);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                showState(null);
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadmore(boolean enable) {
        mEnableAutoLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmoreWhenContentNotFull(boolean enable) {
        mEnableLoadmoreWhenContentNotFull = enable;
        return this;
    }

    /**
     * The flag is ignored here; in the library it sets whether the footer keeps following the
     * content once loading is finished.
     */
    @Override
    public RefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enable) {
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        showState(null);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        return finishLoadmore(true);
    }

    @Override
    public RefreshLayout finishLoadmore(boolean success) {
        mLoading = false;
        showState(success ? null : "加载失败");
        return this;
    }

    @Override
    public RefreshLayout setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
        return this;
    }

    @Override
    public boolean isLoadmoreFinished() {
        return mLoadmoreFinished;
    }

    /** Starts a refresh after the delay (ms); false when refreshing is off or already running. */
    @Override
    public boolean autoRefresh(int delayed) {
        if (!mEnableRefresh || mRefreshing) return false;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mRefreshing) startRefresh();
            }
        }, delayed);
        return true;
    }
}
