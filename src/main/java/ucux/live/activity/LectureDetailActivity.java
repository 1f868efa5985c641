/*
 * Shows a lecturer passed in the launching Intent as a header above a pull-to-refresh course grid.
 * newIntent stores the Lecturer under "extra_data", and onCreate reads it back before initViews so
 * the header holder can bind it. initValues then starts the first load. Every load, whether the
 * first or one from a pull at either end, goes through createUpFreshRequest, and its result
 * replaces the adapter contents.
 */
package ucux.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import ms.view.CircleImageView;
import ms.view.HeaderGridView;

import rx.Subscriber;
import rx.Subscription;

import ucux.core.integration.imageloader.ImageLoader;
import ucux.core.net.base.ApiScheduler;
import ucux.frame.activity.base.BaseActivityWithSkin;
import ucux.frame.manager.SkinRes;
import ucux.frame.util.AppUtil;
import ucux.live.R;
import ucux.live.adapter.CourseGridAdapter;
import ucux.live.api.LiveApi;
import ucux.live.bean.CourseDisplay;
import ucux.live.bean.Lecturer;
import ucux.live.util.PullToFreshHeaderGridView;
import ucux.pb.PageViewModel;

public class LectureDetailActivity extends BaseActivityWithSkin{

    public static Intent newIntent(Context context, Lecturer lecturer){
        Intent it = new Intent(context, LectureDetailActivity.class);
        it.putExtra("extra_data", lecturer);
        return it;
    }

    @BindView(R.id.navTitle)
    TextView tvTitle;

    @BindView(R.id.gv_course)
    PullToFreshHeaderGridView gvCourse;

    Lecturer mLecturer;

    private CourseGridAdapter mAdapter;
    /**
     * Page requested by createUpFreshRequest; nothing in this class changes it.
     */
    int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is caught and handed to AppUtil.onActivityLoadError instead
        // of crashing. This includes a missing extra, which leaves mLecturer null for bindValue.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_lecture_detail);

            mLecturer = (Lecturer) getIntent().getSerializableExtra("extra_data");
            // Binding must follow setContentView, because the annotated views are looked up in the
            // inflated layout.
            ButterKnife.bind(this);

            initViews();
            initValues();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.onActivityLoadError(this, e);
        }
    }


    private void initViews() {
        // The header is inflated without a parent and is attached to the grid later with
        // addHeaderView.
        View view = this.getLayoutInflater().inflate(R.layout.layout_lecture_detail_top, null);
        View toBgView = view.findViewById(R.id.grp_lecture_top);
        SkinRes.applyUserTopBgSkinAttr(this, toBgView, true);

        HeaderViewHolder headerHolder = new HeaderViewHolder(view);
        headerHolder.bindValue(mLecturer);

        HeaderGridView hgv = gvCourse.getRefreshableView();
        hgv.addHeaderView(view);

        mAdapter = new CourseGridAdapter(this);
        gvCourse.setAdapter(mAdapter);
        // BOTH enables pulling at the top and at the bottom; either gesture runs the same request.
        gvCourse.setMode(PullToRefreshBase.Mode.BOTH);
        gvCourse.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<HeaderGridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                createUpFreshRequest();
            }
        });
    }

    private void initValues(){
        tvTitle.setText("讲师简介");
        createUpFreshRequest();
    }

    @OnClick(R.id.navBack)
    void onNavBackClick(View v) {
        finish();
    }

    /**
     * Holds the header's views, bound against the inflated header rather than the activity.
     * bindValue shows a fixed placeholder text when the description is empty or null.
     */
    static class HeaderViewHolder {
        @BindView(R.id.iv_avatar)
        CircleImageView ivAvatar;

        @BindView(R.id.tv_lecture_name)
        TextView tvName;

        @BindView(R.id.tv_lecture_desc)
        TextView tvDesc;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bindValue(Lecturer lecturer) {
            tvName.setText(lecturer.Name);
            ImageLoader.loadProfile(lecturer.Pic, ivAvatar);
            if (TextUtils.isEmpty(lecturer.Desc)) {
                tvDesc.setText("暂无任何相关描述");
            } else {
                tvDesc.setText(lecturer.Desc);
            }
        }
    }

    /**
     * Requests course page pageIndex through ApiScheduler and registers the Subscription with the
     * base activity via addSubscription. onCompleted and onError both call onRefreshComplete, so
     * the pull indicator stops whether or not the request succeeds.
     */
    protected void createUpFreshRequest() {
        Subscription sption = LiveApi.getMoreHotCourseListAsync(pageIndex)
                .compose(new ApiScheduler<>())
                .subscribe(new Subscriber<PageViewModel<CourseDisplay>>() {
                    @Override
                    public void onCompleted() {
                        gvCourse.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        gvCourse.onRefreshComplete();
                    }

                    @Override
                    public void onNext(PageViewModel<CourseDisplay> result) {
                        onRequestResult(result, true);
                    }
                });
        addSubscription(sption);
    }

    /**
     * With replace true the page swaps out the adapter list; with false it is appended. Callers
     * here pass only true.
     */
    private void onRequestResult(PageViewModel<CourseDisplay> result, boolean replace) {
        if (replace)
            mAdapter.replaceAll(result.getViewModelList());
        else
            mAdapter.addAll(result.getViewModelList());
    }

}
