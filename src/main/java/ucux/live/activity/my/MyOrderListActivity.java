/*
 * Lists the orders returned by getMyOrderListAsync and opens a course when a row is tapped.
 * onCreate wires the views, then starts loadAsync. Its subscriber shows a loading dialog, swaps in
 * the received list and notifies OrderAdapter. The adapter and the click handler both read the
 * mOrders field, so replacing the list in onNext keeps rows and tap positions in step. A null or
 * empty result leaves the list empty, and tv_empty shows instead.
 */
package ucux.live.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import self.lucio.component.sweetdialog.SweetAlertDialog;
import ucux.core.integration.imageloader.ImageLoader;
import ucux.core.net.base.ApiScheduler;
import ucux.core.util.ExceptionUtil;
import ucux.frame.activity.base.BaseActivityWithSkin;
import ucux.frame.util.AppUtil;
import ucux.live.R;
import ucux.live.api.LiveApi;
import ucux.live.bean.UserOrder;
import ucux.live.util.IntentUtl;

/**
 * My course orders: cover, course, date and amount. A tap opens the course.
 */
public class MyOrderListActivity extends BaseActivityWithSkin {

    public static Intent newIntent(Context context) {
        return new Intent(context, MyOrderListActivity.class);
    }

    /**
     * Anonymous listeners and the subscriber use this field for the activity, where a bare this
     * would name the inner object.
     */
    Activity mActivity = this;
    /**
     * Starts empty so getCount returns 0 before the load answers. onNext replaces this list rather
     * than adding to it.
     */
    List<UserOrder> mOrders = new ArrayList<>();
    OrderAdapter mAdapter = new OrderAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any failure while setting up the screen is logged and handed to
        // AppUtil.onActivityLoadError instead of escaping onCreate.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_my_order_list);
            applyThemeColorStatusBar();
            ((TextView) findViewById(R.id.navTitle)).setText("我的订单");
            findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ListView listView = (ListView) findViewById(R.id.lv);
            listView.setEmptyView(findViewById(R.id.tv_empty));
            listView.setAdapter(mAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes mOrders directly. This holds because the list has no header
                    // rows and the adapter maps each row to the same index.
                    UserOrder order = mOrders.get(position);
                    IntentUtl.startCourseDetailActivity(mActivity, order.Course.CourseID, order.Course.DefaultSctID);
                }
            });
            // The load starts only after the adapter is attached, so notifyDataSetChanged in
            // onNext reaches a list that is already wired.
            loadAsync();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.onActivityLoadError(this, e);
        }
    }

    @Override
    public void onSkinChanged() {
        applyThemeColorStatusBar();
    }

    void loadAsync() {
        addSubscription(LiveApi.getMyOrderListAsync()
                .compose(new ApiScheduler<List<UserOrder>>())
                .subscribe(new Subscriber<List<UserOrder>>() {
                    SweetAlertDialog dialog;

                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStart runs before the request emits anything, so the loading dialog
                        // stays up for the whole call.
                        dialog = AppUtil.showLoading(mActivity, "正在加载,请稍后...");
                    }

                    @Override
                    public void onCompleted() {
                        // RxJava calls onCompleted only after a successful stream, so this
                        // dismissal covers success. On failure, onError turns the same dialog into
                        // the error message.
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtil.toError(dialog, ExceptionUtil.getMessage(e));
                    }

                    @Override
                    public void onNext(List<UserOrder> orders) {
                        // A null reply becomes an empty list, so getCount and the click handler
                        // never see a null.
                        mOrders = orders == null ? new ArrayList<UserOrder>() : orders;
                        mAdapter.notifyDataSetChanged();
                    }
                }));
    }

    class OrderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mOrders.size();
        }

        @Override
        public UserOrder getItem(int position) {
            return mOrders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is, and each of its views is set again below for the
            // current order.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(mActivity).inflate(R.layout.holder_my_order_item, parent, false);
            UserOrder order = getItem(position);
            ImageLoader.load(order.getHolderCoverUrl(), (ImageView) row.findViewById(R.id.iv_cover), order.getHolderDefaultCover());
            ((TextView) row.findViewById(R.id.tv_title)).setText(order.getHolderTitle());
            ((TextView) row.findViewById(R.id.tv_date)).setText(order.getHolderCreateDate());
            ((TextView) row.findViewById(R.id.tv_price)).setText(order.getHolderPrice());
            return row;
        }
    }
}
