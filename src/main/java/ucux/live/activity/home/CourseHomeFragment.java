/*
 * Loads the course home once when the view is created, and fills the hot and recommended grids
 * plus an ad pager from that single CourseHome result. Both grids share one click listener, which
 * opens the tapped course's detail with its course id and default section. The request's
 * subscription is kept so onDestroyView can cancel it if it is still pending. The ad area is
 * rebuilt from scratch on each result and hidden when there are no ads.
 */
package ucux.live.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import ms.view.ExpandedGridView;
import rx.Subscriber;
import rx.Subscription;
import ucux.core.app.CoreApp;
import ucux.core.integration.imageloader.ImageLoader;
import ucux.core.net.base.ApiScheduler;
import ucux.frame.util.AppUtil;
import ucux.live.R;
import ucux.live.activity.LectureMoreCourseActivity;
import ucux.live.adapter.CourseGridAdapter;
import ucux.live.api.LiveApi;
import ucux.live.bean.CourseAD;
import ucux.live.bean.CourseDisplay;
import ucux.live.bean.CourseHome;
import ucux.live.util.IntentUtl;

/**
 * The "推荐" page of the course home: the ads (a tap opens the ad's address), the hot courses with
 * "more", and the recommended courses. A tap on a course opens it.
 */
public class CourseHomeFragment extends Fragment {
    @BindView(R.id.grp_course_ad_root)
    FrameLayout mGrpAdRoot;
    @BindView(R.id.gv_hot_course)
    ExpandedGridView mGridHotCourse;
    @BindView(R.id.gv_rcmd_course)
    ExpandedGridView mGridRcmdCourse;

    /**
     * One adapter per grid; each result replaces its whole contents.
     */
    CourseGridAdapter mHotAdapter;
    CourseGridAdapter mRcmdAdapter;
    /**
     * Kept so onDestroyView can cancel a load that has not yet reached the grids.
     */
    Subscription mSubs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_course_home, container, false);
        ButterKnife.bind(this, root);
        mHotAdapter = new CourseGridAdapter(getActivity());
        mRcmdAdapter = new CourseGridAdapter(getActivity());
        mGridHotCourse.setAdapter(mHotAdapter);
        mGridRcmdCourse.setAdapter(mRcmdAdapter);
        // The item is read from the AdapterView that was tapped, so one listener instance serves
        // both grids.
        AdapterView.OnItemClickListener courseClick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CourseDisplay course = (CourseDisplay) parent.getItemAtPosition(position);
                IntentUtl.startCourseDetailActivity(getActivity(), course.CourseID, course.DefaultSctID);
            }
        };
        mGridHotCourse.setOnItemClickListener(courseClick);
        mGridRcmdCourse.setOnItemClickListener(courseClick);
        loadAsync();
        return root;
    }

    @Override
    public void onDestroyView() {
        if (mSubs != null)
            mSubs.unsubscribe();
        super.onDestroyView();
    }

    void loadAsync() {
        // A single request feeds both grids and the ads; on an error a message is shown and the
        // grids keep whatever they held.
        mSubs = LiveApi.getCourseHomeAsync()
                .compose(new ApiScheduler<CourseHome>())
                .subscribe(new Subscriber<CourseHome>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtil.showExceptionMsg(getActivity(), e);
                    }

                    @Override
                    public void onNext(CourseHome home) {
                        mHotAdapter.replaceAll(home.HotCourses);
                        mRcmdAdapter.replaceAll(home.RcmdCourses);
                        showAds(home.Ads);
                    }
                });
    }

    void showAds(final List<CourseAD> ads) {
        // Old pages are removed first, so repeated results don't stack pagers; a null or empty
        // list hides the ad area.
        mGrpAdRoot.removeAllViews();
        if (ads == null || ads.isEmpty()) {
            mGrpAdRoot.setVisibility(View.GONE);
            return;
        }
        mGrpAdRoot.setVisibility(View.VISIBLE);
        final List<ImageView> pages = new ArrayList<>();
        // One center-cropped image per ad; a tap hands the ad's Url to the app's function delegate
        // to resolve.
        for (final CourseAD ad : ads) {
            ImageView iv = new ImageView(getActivity());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.load(ad.Pic, iv, R.drawable.ph_square_img);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CoreApp.Companion.instance().getFuncDelegate().resolveUrl(v.getContext(), ad.Url);
                }
            });
            pages.add(iv);
        }
        ViewPager pager = new ViewPager(getActivity());
        // The pages are prebuilt views, so instantiateItem returns the view itself as the key and
        // isViewFromObject compares by identity.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view is removed on destroy so it has no parent when the same page is added
                // again.
                container.removeView((View) object);
            }
        });
        mGrpAdRoot.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @OnClick(R.id.tv_more_hot_course)
    void onMoreHotCourseClick() {
        // The "more" link for hot courses opens LectureMoreCourseActivity.
        startActivity(LectureMoreCourseActivity.newIntent(getActivity()));
    }
}
