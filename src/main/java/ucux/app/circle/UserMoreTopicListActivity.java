/*
 * Lists one user's topics with pull-to-refresh paging. The user id comes from the "uid" query
 * parameter of the intent data URI, which newIntent builds. Pull-down fetches the newest page with
 * cursor 0 and replaces the adapter data. Pull-up fetches older topics starting from the adapter's
 * minimum id and appends them; a page shorter than 20 ends paging. Tapping a row opens that topic
 * with its room.
 */
package ucux.app.circle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.supluo.refreshswip.RefreshListView;
import com.supluo.refreshswip.refreshlistview.PullToRefreshBase;

import halo.stdlib.android.util.Util_deviceKt;

import java.util.List;

import kotlin.Pair;

import ucux.app.R;
import ucux.app.UXApp;
import ucux.app.managers.ComparatorManager;
import ucux.app.managers.uri.UriHelper;
import ucux.app.utils.AppUtil;
import ucux.core.net.base.ApiScheduler;
import ucux.entity.session.blog.TopicWithRoom;
import ucux.frame.activity.base.BaseActivityWithSkin;
import ucux.frame.api.FBlogApi;
import ucux.frame.manager.uri.UriBiz;
import ucux.frame.mvp.DefaultSubscriber;
import ucux.lib.UxException;

/**
 * 用户更多话题
 */
public class UserMoreTopicListActivity extends BaseActivityWithSkin implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {
    /**
     * Holds the activity so anonymous callbacks can use it as a Context.
     */
    Activity mActivity = this;
    RefreshListView mRefreshView;
    /**
     * Set once in onCreate from the intent URI and used as the user filter for every page request.
     */
    long uid;
    CircleListAdapter mAdapter;


    /**
     * Builds a "view" URI with path /fblogtopicmore carrying the uid, so onCreate must read the id
     * from the intent data rather than from extras.
     */
    public static Intent newIntent(long uid) {
        String uriStr = UriBiz.genUriString("view", "/fblogtopicmore", new Pair<String, String>("uid", String.valueOf(uid)));
        return UriBiz.genUxIntent(Uri.parse(uriStr));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_refresh_listview_more);
            applyThemeColorStatusBar();
            // A missing or non-numeric uid, or missing intent data, throws here; the catch shows
            // the screen load error and the views are never set up.
            uid = Long.parseLong(getIntent().getData().getQueryParameter("uid"));
            findViews();
            initViews();
        } catch (Exception e) {
            AppUtil.screenLoadError(this, e);
        }

    }

    @Override
    public void onSkinChanged() {
        applyThemeColorStatusBar();
    }

    private void initViews() throws UxException {
        mAdapter = new CircleListAdapter(this, null, CircleListAdapter.TYPE_USER, ComparatorManager.dateComparator);
        mAdapter.isShowTopicWithRoom = true;
        mRefreshView.setAdapter(mAdapter);
        // Starts the first load through the pull-down path, so the first page comes from
        // onPullDownToRefresh.
        mRefreshView.doPullRefreshing(true, 300);
        mRefreshView.setOnItemClickListener(this);
    }

    private void findViews() {
        findViewById(ucux.bl.R.id.navBack).setOnClickListener(this);
        ((TextView) findViewById(ucux.bl.R.id.navTitle)).setText("更多话题");
        ((ImageButton) findViewById(R.id.navMore)).setVisibility(View.GONE);
        this.mRefreshView = (RefreshListView) findViewById(R.id.list_view);
        this.mRefreshView.getRefreshableView().setSelector(android.R.color.transparent);
        this.mRefreshView.setPullRefreshEnabled(true);
        this.mRefreshView.setPullLoadEnabled(true);
        this.mRefreshView.setOnRefreshListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the back button registers this listener, so any click closes the screen.
        finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        try {
            // Without a network, a toast and refresh completion are posted after one second, but
            // the request below is still made.
            if (!Util_deviceKt.isNetworkConnected(this)) {
                UXApp.instance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtil.showTostMsg(mActivity, "当前无网络连接，请检查您的网络设置。");
                        mRefreshView.setOnRefreshComplete();
                    }
                }, 1000);
            }

            // Cursor 0 requests the newest page.
            FBlogApi.getUserTopics(uid, 0).compose(new ApiScheduler<List<TopicWithRoom>>()).subscribe(new DefaultSubscriber<List<TopicWithRoom>>() {
                @Override
                public void onError(Throwable e) {
                    mRefreshView.setOnRefreshComplete();
                    AppUtil.showTostMsg(mActivity, e);
                }

                @Override
                public void onNext(List<TopicWithRoom> topicWithRooms) {
                    mRefreshView.setOnRefreshComplete();
                    mAdapter.changeDatas(topicWithRooms);
                    // The newest page replaces the list, so older pages can be loaded again.
                    mRefreshView.setPullLoadEnabled(true);
                    mRefreshView.setHasMoreData(true);
                }
            });
        } catch (Exception e) {
            AppUtil.showExceptionMsg(mActivity, e);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        try {
            if (!Util_deviceKt.isNetworkConnected(this)) {
                UXApp.instance().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtil.showTostMsg(mActivity, "当前无网络连接，请检查您的网络设置。");
                        mRefreshView.setOnRefreshComplete();
                    }
                }, 1000);
            }
            // Uses the adapter's minimum id as the cursor so the server returns older topics.
            FBlogApi.getUserTopics(uid, mAdapter.getMinIdOfMinDate()).compose(new ApiScheduler<List<TopicWithRoom>>()).subscribe(new DefaultSubscriber<List<TopicWithRoom>>() {
                @Override
                public void onError(Throwable e) {
                    mRefreshView.onPullUpRefreshComplete();
                    AppUtil.showTostMsg(mActivity, e);
                }

                @Override
                public void onNext(List<TopicWithRoom> topicWithRooms) {
                    mRefreshView.onPullUpRefreshComplete();
                    mAdapter.addDatas(topicWithRooms);
                    // A page with fewer than 20 items, or null, means no older data remains. For
                    // example, 12 items turns off pull-up loading.
                    if (topicWithRooms == null || topicWithRooms.size() < 20) {
                        mRefreshView.setPullLoadEnabled(false);
                        mRefreshView.setHasMoreData(false);
                    }
                }
            });
        } catch (Exception e) {
            AppUtil.showExceptionMsg(mActivity, e);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // List positions include header views, so they are subtracted; the bounds check
            // ignores taps on headers and footers.
            int index = position - mRefreshView.getHeaderViewsCount();
            if (index >= 0 && index < mAdapter.getCount()) {
                TopicWithRoom item = (TopicWithRoom) mAdapter.getItem(index);
                UriHelper.viewTopic(mActivity, item.TopicID, item.RoomID);
            }
        }
        catch (Exception e){
            AppUtil.showExceptionMsg(mActivity,e);
        }

    }
}
