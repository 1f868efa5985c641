/*
 * Shows the live-course home screen as tabs over a swipeable pager, one page per course tag.
 * onCreate inflates the layout, binds the views and starts loading tags from LiveApi. CourseTagBiz
 * filters the result for the menu, and setupTabLayout builds a CourseHomePagerAdapter from it and
 * links the tabs to the pager. A loading dialog stays up during the request, and a load failure
 * turns it into an error dialog whose exit button closes the screen. The nav bar buttons either
 * finish the screen or open the course tag screen.
 */
package ucux.live.activity.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

import self.lucio.component.sweetdialog.SweetAlertDialog;

import ucux.core.net.base.ApiScheduler;
import ucux.core.util.ExceptionUtil;
import ucux.frame.activity.base.BaseActivityWithSkin;
import ucux.frame.util.AppUtil;
import ucux.live.R;
import ucux.live.activity.coursetag.CourseTagActivity;
import ucux.live.api.LiveApi;
import ucux.live.bean.CourseTag;
import ucux.live.bean.impl.ICourseTag;
import ucux.live.biz.CourseTagBiz;

public class CourseHomePageActivity extends BaseActivityWithSkin {

    @BindView(R.id.tab_course)
    TabLayout mTabLayout;
    @BindView(R.id.vp_course)
    ViewPager mViewPager;

    CourseHomePagerAdapter mAdapter;
    /**
     * Kept as a named reference so the anonymous subscriber and the dialog listeners below can
     * reach the activity.
     */
    Activity mActivity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any setup failure, including a failed view lookup during binding, goes to
        // AppUtil.onActivityLoadError instead of crashing the activity.
        try {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_course_home_page);
            applyThemeColorStatusBar();
            // Binding must come after setContentView, because the views are looked up in the
            // inflated layout.
            ButterKnife.bind(mActivity);
            initData();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.onActivityLoadError(mActivity, e);
        }
    }

    @Override
    public void onSkinChanged() {
        super.onSkinChanged();
        applyThemeColorStatusBar();
    }

    private void initData() {
        Subscription subs = LiveApi.getCourseTagsAsync()
                .compose(new ApiScheduler<List<CourseTag>>())
                .subscribe(new Subscriber<List<CourseTag>>() {
                    // Held by the subscriber so onCompleted and onError can act on the dialog
                    // opened in onStart.
                    SweetAlertDialog dialog = null;

                    @Override
                    public void onStart() {
                        super.onStart();
                        dialog = AppUtil.showLoading(mActivity, "正在加载,请稍后...");
                    }

                    @Override
                    public void onCompleted() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        AppUtil.toError(dialog, ExceptionUtil.getMessage(e), new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                mActivity.finish();
                            }
                        }, "退出", false);
                    }

                    @Override
                    public void onNext(List<CourseTag> courseTags) {
                        // When setupTabLayout throws on an empty list, RxJava's wrapping
                        // subscriber passes the exception to onError, so the user sees the error
                        // dialog with its exit button.
                        setupTabLayout(CourseTagBiz.filterCourseTagForMenu(courseTags));
                    }
                });
        addSubscription(subs);
    }

    void setupTabLayout(List<? extends ICourseTag> cts)throws RuntimeException {
        // A null or empty tag list is rejected, so the pager is never set up with no pages.
        if(cts==null||cts.size()==0){
            throw new RuntimeException("无可用直播分类数据.");
        }

        mTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mAdapter = new CourseHomePagerAdapter(getSupportFragmentManager());
        mAdapter.setDatas(cts);
        mViewPager.setAdapter(mAdapter);
        // setupWithViewPager takes the tab titles from the pager's adapter, so the adapter has to
        // be set on the pager first.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @OnClick(R.id.navBack)
    void onNavBackClick(View view) {
        this.finish();
    }

    @OnClick(R.id.navMore)
    void onNavMoreClick(View view) {
        startActivity(CourseTagActivity.class);
    }
}
