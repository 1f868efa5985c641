/*
 * Shows a lecturer and a course grid on one fixed layout, without pull-to-refresh. The Lecturer
 * comes from the Intent extra "extra_data" and is written straight into views bound from the
 * activity layout. One request then fills the grid with a page of courses.
 */
package ucux.live.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ms.view.CircleImageView;
import ms.view.ExpandedGridView;

import rx.Subscriber;
import rx.Subscription;

import ucux.core.integration.imageloader.ImageLoader;
import ucux.core.net.base.ApiScheduler;
import ucux.frame.activity.base.BaseActivityWithSkin;
import ucux.frame.util.AppUtil;
import ucux.live.R;
import ucux.live.adapter.CourseGridAdapter;
import ucux.live.api.LiveApi;
import ucux.live.bean.CourseDisplay;
import ucux.live.bean.Lecturer;
import ucux.pb.PageViewModel;

public class LectureDetailActivity2 extends BaseActivityWithSkin{

    @BindView(R.id.navTitle)
    TextView tvTitle;

    @BindView(R.id.gv_course)
    ExpandedGridView gvCourse;

    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;

    @BindView(R.id.tv_lecture_name)
    TextView tvName;

    @BindView(R.id.tv_lecture_desc)
    TextView tvDesc;

    Lecturer mLecturer;

    CourseGridAdapter mAdapter;
    /**
     * Page number for the request; not changed in this class.
     */
    int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup errors go to AppUtil.onActivityLoadError, for example a missing extra that leaves
        // mLecturer null when initValues reads it.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_lecture_detail2);

            mLecturer = (Lecturer) getIntent().getSerializableExtra("extra_data");
            ButterKnife.bind(this);

            initViews();
            initValues();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.onActivityLoadError(this, e);
        }
    }

    private void initViews() {
        // The adapter is set before initValues starts the request, because onRequestResult writes
        // into mAdapter.
        mAdapter = new CourseGridAdapter(this);
        gvCourse.setAdapter(mAdapter);
    }

    private void initValues(){
        tvTitle.setText("讲师简介");

        tvName.setText(mLecturer.Name);
        ImageLoader.loadProfile(mLecturer.Pic, ivAvatar);
        // An empty or null description falls back to a fixed placeholder text.
        if(TextUtils.isEmpty(mLecturer.Desc)){
            tvDesc.setText("暂无任何相关描述");
        }else{
            tvDesc.setText(mLecturer.Desc);
        }

        createUpFreshRequest();
    }



    @OnClick(R.id.navBack)
    void onNavBackClick(View v) {
        finish();
    }

    /**
     * Loads page pageIndex once and registers the Subscription with the base activity. Failures
     * are only printed, which leaves the grid empty.
     */
    protected void createUpFreshRequest() {
        Subscription sption = LiveApi.getMoreHotCourseListAsync(pageIndex)
                .compose(new ApiScheduler<>())
                .subscribe(new Subscriber<PageViewModel<CourseDisplay>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(PageViewModel<CourseDisplay> result) {
                        onRequestResult(result, true);
                    }
                });
        addSubscription(sption);
    }

    /**
     * Always called with replace true here, so the page replaces whatever the adapter held.
     */
    private void onRequestResult(PageViewModel<CourseDisplay> result, boolean replace) {
        if (replace)
            mAdapter.replaceAll(result.getViewModelList());
        else
            mAdapter.addAll(result.getViewModelList());
    }

}
