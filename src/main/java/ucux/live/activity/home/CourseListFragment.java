/*
 * Pages through a course list and appends each page to a grid. loadNextPage runs once when the
 * view is created and again whenever the scroll listener sees the last item. The live subscription
 * acts as an in-flight guard, so one request runs at a time, and mHasMore stops paging after an
 * empty or null page. mPageIndex advances only on a result, so a failed page is asked for again on
 * the next scroll to the end. Without a tag the hot course list is paged instead of a category.
 */
package ucux.live.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import ucux.core.net.base.ApiScheduler;
import ucux.frame.util.AppUtil;
import ucux.live.R;
import ucux.live.adapter.CourseGridAdapter;
import ucux.live.api.LiveApi;
import ucux.live.bean.CourseDisplay;
import ucux.live.bean.CourseTag;
import ucux.live.util.IntentUtl;
import ucux.pb.PageViewModel;

/**
 * The courses of a category (without one: the hot courses), a page at a time: scrolling to the end
 * loads the next page until a page comes back empty. A tap opens the course.
 */
public class CourseListFragment extends Fragment {

    /**
     * The tag is stored as a Serializable under "extra_data"; a null tag selects the hot course
     * list.
     */
    public static Fragment newInstance(CourseTag tag) {
        CourseListFragment fragment = new CourseListFragment();
        Bundle args = new Bundle();
        args.putSerializable("extra_data", tag);
        fragment.setArguments(args);
        return fragment;
    }

    CourseTag mTag;
    GridView mGridView;
    View mGrpEmpty;
    View mGrpLoading;
    CourseGridAdapter mAdapter;
    /**
     * Last page received; 0 means none yet, so the first request asks for page 1.
     */
    int mPageIndex = 0;
    boolean mHasMore = true;
    Subscription mSubs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_course_list2, container, false);
        mTag = getArguments() == null ? null : (CourseTag) getArguments().getSerializable("extra_data");
        mGridView = (GridView) root.findViewById(R.id.gv_course);
        mGrpEmpty = root.findViewById(R.id.grp_empty);
        mGrpLoading = root.findViewById(R.id.grp_loading);
        mGrpEmpty.setVisibility(View.GONE);
        mGrpLoading.setVisibility(View.GONE);
        mAdapter = new CourseGridAdapter(getActivity());
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CourseDisplay course = (CourseDisplay) mAdapter.getItem(position);
                IntentUtl.startCourseDetailActivity(getActivity(), course.CourseID, course.DefaultSctID);
            }
        });
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With 10 items scrolled past, 6 visible and 16 in total, 10 + 6 >= 16 loads more;
                // an empty grid never triggers, because the first page is requested directly.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount)
                    loadNextPage();
            }
        });
        mPageIndex = 0;
        mHasMore = true;
        loadNextPage();
        return root;
    }

    @Override
    public void onDestroyView() {
        if (mSubs != null)
            mSubs.unsubscribe();
        // Cleared so a recreated view's first load is not blocked by an old subscription.
        mSubs = null;
        super.onDestroyView();
    }

    void loadNextPage() {
        // In RxJava 1 a subscription reads as unsubscribed once the request ends, so this guard
        // lets the next call through only after the previous page has arrived or failed.
        if (!mHasMore || (mSubs != null && !mSubs.isUnsubscribed()))
            return;
        final int page = mPageIndex + 1;
        Observable<PageViewModel<CourseDisplay>> request = mTag == null
                ? LiveApi.getMoreHotCourseListAsync(page)
                : LiveApi.getCourseListByTagAsync(mTag.TagID, page);
        mSubs = request.compose(new ApiScheduler<PageViewModel<CourseDisplay>>())
                .subscribe(new Subscriber<PageViewModel<CourseDisplay>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading overlay covers only the first page; later pages append
                        // without it.
                        if (page == 1)
                            mGrpLoading.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onCompleted() {
                        mGrpLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // mPageIndex is left as it was, so the same page is requested again on the
                        // next scroll to the end.
                        mGrpLoading.setVisibility(View.GONE);
                        AppUtil.showExceptionMsg(getActivity(), e);
                    }

                    @Override
                    public void onNext(PageViewModel<CourseDisplay> result) {
                        List<CourseDisplay> items = result == null ? null : result.getViewModelList();
                        mPageIndex = page;
                        // An empty or null page ends paging; e.g. page 3 with no items sets
                        // mPageIndex to 3 and mHasMore to false.
                        mHasMore = items != null && !items.isEmpty();
                        if (page == 1)
                            mAdapter.replaceAll(items);
                        else
                            mAdapter.addAll(items);
                        // The empty view depends on the adapter's total, not on the size of this
                        // page.
                        mGrpEmpty.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
