// Stand-in for the com.supluo.refreshswip pull-to-refresh library (not served): a pull-to-refresh
// ListView that loads more when scrolled to its end.
package com.supluo.refreshswip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.supluo.refreshswip.refreshlistview.PullToRefreshBase;

public class RefreshListView extends PullToRefreshBase<ListView> {

    public RefreshListView(Context context) {
        super(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (total > 0 && isReadyForPullUp()) startPullUp();
            }
        });
        return listView;
    }

    @Override
    protected boolean isReadyForPullDown() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListAdapter adapter = mRefreshableView.getAdapter();
        return adapter != null && !adapter.isEmpty()
                && mRefreshableView.getLastVisiblePosition() >= adapter.getCount() - 1;
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    public int getHeaderViewsCount() {
        return mRefreshableView.getHeaderViewsCount();
    }
}
