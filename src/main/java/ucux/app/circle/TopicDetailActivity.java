/*
 * Opens one circle topic from a deep-link URI. The tid and rid query parameters are parsed, the
 * shared refresh-list layout is reused with pull-to-refresh off, and FBlogApi.getTopic is
 * subscribed through ApiScheduler. The single TopicWithRoom it returns becomes the adapter's only
 * item. Any failure, whether while building the screen or while loading the topic, goes to
 * AppUtil.onActivityLoadError. A skin change repaints the status bar, and the back button closes
 * the screen.
 */
package ucux.app.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.supluo.refreshswip.RefreshListView;

import java.util.Collections;

import ucux.app.R;
import ucux.app.managers.ComparatorManager;
import ucux.core.net.base.ApiScheduler;
import ucux.entity.session.blog.TopicWithRoom;
import ucux.frame.activity.base.BaseActivityWithSkin;
import ucux.frame.api.FBlogApi;
import ucux.frame.mvp.DefaultSubscriber;
import ucux.frame.util.AppUtil;

/**
 * A circle topic (ucux://view/fblogtopic?tid=..&rid=..), shown as the lists show it, with its room.
 */
public class TopicDetailActivity extends BaseActivityWithSkin implements View.OnClickListener {
    CircleListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_refresh_listview_more);
            applyThemeColorStatusBar();
            // Both ids come from the launching URI. A missing URI, or a missing or non-numeric
            // parameter, throws here, and the outer catch turns that into the load-error handling.
            long tid = Long.parseLong(getIntent().getData().getQueryParameter("tid"));
            long rid = Long.parseLong(getIntent().getData().getQueryParameter("rid"));
            // Only the back button is registered with this listener, which is why onClick finishes
            // without checking the view.
            findViewById(ucux.bl.R.id.navBack).setOnClickListener(this);
            ((TextView) findViewById(ucux.bl.R.id.navTitle)).setText("话题");
            ((ImageButton) findViewById(R.id.navMore)).setVisibility(View.GONE);
            RefreshListView listView = (RefreshListView) findViewById(R.id.list_view);
            // The screen holds one fetched item, so pull-to-refresh is turned off.
            listView.setPullRefreshEnabled(false);
            mAdapter = new CircleListAdapter(this, null, 0, ComparatorManager.dateComparator);
            // The flag is set before setAdapter, so no row is bound without it.
            mAdapter.isShowTopicWithRoom = true;
            listView.setAdapter(mAdapter);
            FBlogApi.getTopic(tid, rid).compose(new ApiScheduler<TopicWithRoom>()).subscribe(new DefaultSubscriber<TopicWithRoom>() {
                @Override
                public void onError(Throwable e) {
                    AppUtil.onActivityLoadError(TopicDetailActivity.this, e);
                }

                @Override
                public void onNext(TopicWithRoom topic) {
                    // The result is wrapped in an immutable one-element list and handed to the
                    // adapter.
                    mAdapter.changeDatas(Collections.singletonList(topic));
                }
            });
        } catch (Exception e) {
            AppUtil.onActivityLoadError(this, e);
        }
    }

    @Override
    public void onSkinChanged() {
        // Repaints the status bar with the new theme color, as onCreate does.
        applyThemeColorStatusBar();
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
