/*
 * Shows a lecturer's profile and course grid for the lecturer named by the "lid" query parameter
 * of the Intent's data URI, which is built through UriBiz. onCreate parses that id, binds the
 * views and calls initViews, which applies the skin background, sets up the adapter and starts
 * getDataAsync. The single LecturerDetail result reaches setUiValue, which fills the header and
 * the grid and decides whether the more-courses link shows. A failed load ends in a dialog whose
 * button closes the activity.
 */
package ucux.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ms.view.CircleImageView;
import ms.view.ExpandedGridView;

import rx.Subscriber;

import self.lucio.component.sweetdialog.SweetAlertDialog;

import ucux.core.integration.imageloader.ImageLoader;
import ucux.core.net.base.ApiScheduler;
import ucux.core.util.ExceptionUtil;
import ucux.frame.activity.base.BaseActivityWithSkin;
import ucux.frame.manager.SkinRes;
import ucux.frame.manager.uri.UriBiz;
import ucux.frame.util.AppUtil;
import ucux.live.R;
import ucux.live.adapter.CourseGridAdapter;
import ucux.live.api.LiveApi;
import ucux.live.bean.Lecturer;
import ucux.live.bean.LecturerDetail;

public class LectureDetailActivity3 extends BaseActivityWithSkin {

    /**
     * Only the lecturer's LecturerID is carried; everything else is fetched again by that id.
     */
    public static Intent newIntent(Lecturer lecturer) {
        Uri uri = UriBiz.genLectureDetailUri(lecturer.LecturerID);
        return UriBiz.genUxIntent(uri);
    }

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

    @BindView(R.id.tv_more_hot_course)
    TextView tvMoreCourse;

    LecturerDetail mDetail;

    /**
     * Reference to the activity for use inside the anonymous Subscriber, where this refers to the
     * subscriber.
     */
    Activity mActivity = this;

    CourseGridAdapter mAdapter;

    long lectureId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_lecture_detail3);

            // Uses findViewById because ButterKnife binding only happens later in onCreate.
            applyTransparentStatusBar(
                    findViewById(R.id.grp_lecture_top),
                    findViewById(R.id.navBar)
            );

            Uri uri = getIntent().getData();
            // A null data URI, or a "lid" that Long.parseLong cannot read, throws here. The catch
            // below reports it through AppUtil.onActivityLoadError.
            if (uri == null)
                throw new RuntimeException("数据获取错误.");

            lectureId = Long.parseLong(uri.getQueryParameter("lid"));

            ButterKnife.bind(this);

            initViews();

        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.onActivityLoadError(this, e);
        }
    }

    /**
     * Empty override, so the base class's handling of skin changes is not run for this screen.
     */
    @Override
    public void onSkinChanged() {
    }

    private void initViews() {
        ImageView ivTopBg = (ImageView) findViewById(R.id.top_bg_image);
        SkinRes.applyUserTopBgSkinAttr(this, ivTopBg, true);

        tvTitle.setText("讲师简介");
        mAdapter = new CourseGridAdapter(this);
        gvCourse.setAdapter(mAdapter);
        // The avatar is made focusable and takes focus as soon as the views are set up.
        ivAvatar.setFocusable(true);
        ivAvatar.setFocusableInTouchMode(true);
        ivAvatar.requestFocus();

        getDataAsync();
    }

    private void setUiValue(LecturerDetail data) {

        mDetail = data;

        tvName.setText(data.Lecturer.Name);
        ImageLoader.loadProfile(data.Lecturer.Pic, ivAvatar);
        if (TextUtils.isEmpty(data.Lecturer.Desc)) {
            tvDesc.setText("暂无任何相关描述");
        } else {
            tvDesc.setText(data.Lecturer.Desc);
        }

        // A null course list clears the grid instead of keeping earlier items.
        if (data.LecturerCourses != null) {
            mAdapter.replaceAll(data.LecturerCourses);
        } else {
            mAdapter.clear();
        }

        // The link to more courses appears only at 8 or more items: 8 shows it, 7 hides it.
        if (mAdapter.getCount() >= 8) {
            tvMoreCourse.setVisibility(View.VISIBLE);
        } else {
            tvMoreCourse.setVisibility(View.GONE);
        }
    }

    /**
     * The loading dialog opens in onStart, before the request is sent, and closes in onCompleted.
     * On failure the same dialog turns into an error message, and its confirm button finishes the
     * activity.
     */
    private void getDataAsync() {
        LiveApi.getLecturerDetailAsync(lectureId)
                .compose(new ApiScheduler<>())
                .subscribe(new Subscriber<LecturerDetail>() {

                    SweetAlertDialog dialog;

                    @Override
                    public void onStart() {
                        super.onStart();

                        dialog = AppUtil.showLoading(mActivity, "正在初始化,请稍后...");
                    }

                    @Override
                    public void onCompleted() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        String msg = "获取数据失败:" + ExceptionUtil.getMessage(e);
                        AppUtil.toError(dialog, msg, new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                mActivity.finish();
                            }
                        }, "确定", false);
                    }

                    @Override
                    public void onNext(LecturerDetail lecturerDetail) {
                        setUiValue(lecturerDetail);
                    }
                });
    }

    /**
     * Opens the more-courses screen; if starting it fails, a message is shown instead of crashing.
     */
    @OnClick(R.id.tv_more_hot_course)
    void onMoreCourseClick(View v) {
        try {
            startActivity(LectureMoreCourseActivity.newIntent(this));
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.showExceptionMsg(this, e);
        }
    }

    @OnClick(R.id.navBack)
    void onNavBackClick(View v) {
        finish();
    }

}
