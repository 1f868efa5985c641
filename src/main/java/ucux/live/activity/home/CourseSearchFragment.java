/*
 * Shows course search results in a grid, with separate loading and empty views. doSearch cancels
 * any running request, shows the loading view while LiveApi fetches matches, then replaces the
 * grid's items. Tapping a result opens the course detail screen for its CourseID and DefaultSctID.
 * The root view is inflated and bound only once and is reused each time the fragment's view is
 * recreated.
 */
package ucux.live.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import halo.stdlib.kotlin.util.Util_collectionKt;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

import ucux.core.net.base.ApiScheduler;
import ucux.frame.util.AppUtil;
import ucux.live.R;
import ucux.live.adapter.CourseGridAdapter;
import ucux.live.api.LiveApi;
import ucux.live.bean.CourseDisplay;
import ucux.live.bean.impl.ICourseDisplay;
import ucux.live.util.IntentUtl;

public class CourseSearchFragment extends Fragment {
    @BindView(R.id.grp_empty)
    LinearLayout mGrpEmpty;
    @BindView(R.id.grp_loading)
    LinearLayout mGrpLoading;
    @BindView(R.id.gv_course)
    GridView mGridView;

    private CourseGridAdapter mAdapter;
    /**
     * 根视图只创建一次，视图重建时复用
     */
    private View mRootView;

    /**
     * Holds the current search request. doSearch replaces it each time, and onDestroy cancels it
     * so a late result never reaches the views.
     */
    Subscription subs;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subs != null && !subs.isUnsubscribed()) {
            subs.unsubscribe();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and binds; later calls return the saved view, so the grid
        // keeps its results when the view is recreated.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_course_list2, null);
            ButterKnife.bind(this, mRootView);
            initViews();
        }
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The reused root must be detached from its old parent here, because a view that still has
        // a parent cannot be added to the new container.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
    }

    private void initViews() {
        mGrpLoading.setVisibility(View.GONE);
        mGrpEmpty.setVisibility(View.GONE);

        mAdapter = new CourseGridAdapter(getActivity());
        mGridView.setAdapter(mAdapter);
    }

    @OnItemClick(R.id.gv_course)
    void onSearchItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Items are cast to CourseDisplay; a failed cast or a failed launch is reported by the
            // catch block.
            CourseDisplay csd = (CourseDisplay) mAdapter.getItem(position);
            IntentUtl.startCourseDetailActivity(getActivity(), csd.CourseID, csd.DefaultSctID);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.showExceptionMsg(getActivity(), e);
        }
    }

    boolean hasSearched = false;

    public void doSearch(String keuword) {

        // Cancelling the previous request stops results for an older keyword from overwriting a
        // newer search.
        if (subs != null && !subs.isUnsubscribed()) {
            subs.unsubscribe();
        }

        subs = LiveApi.getCourseListByKeywordAsync(keuword)
                .compose(new ApiScheduler<List<CourseDisplay>>())
                .subscribe(new Subscriber<List<CourseDisplay>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mGrpEmpty.setVisibility(View.GONE);
                        // The empty view is detached while loading, so the grid cannot show it
                        // next to the loading view.
                        mGridView.setEmptyView(null);
                        mGrpLoading.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onCompleted() {
                        mGrpLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mGrpLoading.setVisibility(View.GONE);
                        AppUtil.showExceptionMsg(getActivity(), e);
                    }

                    @Override
                    public void onNext(List<CourseDisplay> courseDisplays) {
                        changeDatas(courseDisplays);
                        // The empty view is attached only after data arrives, so the grid shows
                        // grp_empty only when this search returned nothing.
                        mGridView.setEmptyView(mGrpEmpty);
                    }
                });
    }

    public void changeDatas(List<CourseDisplay> datas) {
        // Converts the list to the ICourseDisplay element type the adapter takes, and replaces all
        // existing items with it.
        mAdapter.replaceAll(Util_collectionKt.toSuperList(datas, ICourseDisplay.class));
    }
}
