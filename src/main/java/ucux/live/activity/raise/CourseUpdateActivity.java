/*
 * Loads an existing course by the id in its intent and fills the shared course form with it. On
 * Next it passes the CourseSave built by genCourseSaveBen to SectionManagerActivity. prepareScence
 * starts the load, and onNext hands the course to fill. fill stores it in mCourse, which
 * onNextClickWithCheckParams needs before it does anything. The screen closes when the section
 * screen returns.
 */
package ucux.live.activity.raise;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;

import rx.Subscriber;
import self.lucio.component.sweetdialog.SweetAlertDialog;
import ucux.core.integration.imageloader.ImageLoader;
import ucux.core.net.base.ApiScheduler;
import ucux.core.util.ExceptionUtil;
import ucux.frame.util.AppUtil;
import ucux.live.R;
import ucux.live.api.LiveApi;
import ucux.live.bean.temp.CourseCtgTag;
import ucux.live.bean.temp.CourseExtTag;
import ucux.live.bean.temp.CourseSave;

/**
 * Edits one of my courses: the form filled from the server, with the review state (and the reason
 * of a rejection) on top, then its sections. A new cover is uploaded when the sections are saved.
 */
public class CourseUpdateActivity extends BaseCreateOrUpdateCourseActivity {

    /**
     * The course id travels as a long under "extra_data". prepareScence reads it back, getting 0
     * when the extra is missing.
     */
    public static Intent newInstance(Context context, long courseId) {
        Intent it = new Intent(context, CourseUpdateActivity.class);
        it.putExtra("extra_data", courseId);
        return it;
    }

    CourseSave mCourse;

    @Override
    protected void prepareScence() {
        navTitle.setText("编辑课程");
        long courseId = getIntent().getLongExtra("extra_data", 0);
        addSubscription(LiveApi.getCourseSaveAsync(courseId)
                .compose(new ApiScheduler<CourseSave>())
                .subscribe(new Subscriber<CourseSave>() {
                    SweetAlertDialog dialog;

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
                        // A failed load leaves nothing to edit, so the error dialog's 退出 button
                        // dismisses it and closes the screen.
                        AppUtil.toError(dialog, "获取课程失败:" + ExceptionUtil.getMessage(e), new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                mActivity.finish();
                            }
                        }, "退出", false);
                    }

                    @Override
                    public void onNext(CourseSave course) {
                        fill(course);
                    }
                }));
    }

    void fill(CourseSave course) {
        mCourse = course;
        etName.setText(course.Title);
        // Shows the price with two decimals; for example, 9.5 becomes "9.50".
        etPrice.setText(String.format("%.2f", course.Price));
        mInfo = course.Desc;
        tvInfo.setText(mInfo);
        // Null tag lists become empty ones, so the text setters and later saves always get a list.
        mTags = course.Tags == null ? new ArrayList<CourseCtgTag>() : course.Tags;
        setCourseTagText(mTags);
        mLabels = course.ExtTags == null ? new ArrayList<CourseExtTag>() : course.ExtTags;
        setLabelText(mLabels);
        // With no picture, the add-cover prompt stays as the layout left it, and the Next check
        // then requires a newly picked image.
        if (!TextUtils.isEmpty(course.Pic)) {
            ImageLoader.load(course.Pic, ivCover, R.drawable.ph_square_img);
            grpAddCover.setVisibility(View.GONE);
        }
        // A course with no section list shows 共0个章节.
        tvSection.setText(String.format("共%d个章节", course.Sections == null ? 0 : course.Sections.size()));
        // Only state 3 (with its reject message, blank if null) and state 1 show the state bar;
        // every other state hides it.
        if (course.ST == 3) {
            grpState.setVisibility(View.VISIBLE);
            tvState.setText("审核未通过:" + (course.RejectMsg == null ? "" : course.RejectMsg));
        } else if (course.ST == 1) {
            grpState.setVisibility(View.VISIBLE);
            tvState.setText("课程审核中,请耐心等待.");
        } else {
            grpState.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNextClickWithCheckParams() {
        // mCourse is null until the load has delivered, so Next does nothing before then or after
        // a failed load.
        if (mCourse == null)
            return;
        if (imgUri == null && TextUtils.isEmpty(mCourse.Pic)) {
            AppUtil.showToast(this, "请选择课程封面.");
            return;
        }
        // The existing picture URL is passed on. If a new image was picked, it is added below as a
        // local file for the section screen's upload.
        CourseSave save = genCourseSaveBen(mCourse, mCourse.Pic);
        if (imgUri != null) {
            try {
                save.PicLocalPath = CreateNewCourseActivity.toLocalPath(this, imgUri);
            } catch (IOException e) {
                AppUtil.showExceptionMsg(this, e);
                // If the picked image can't be copied, the message is shown and the section screen
                // is not opened.
                return;
            }
        }
        startActivityForResult(SectionManagerActivity.newIntent(this, save), REQUEST_CODE_SECTION);
    }

    @Override
    void onSectionClick(View view) {
        // Hands a tap on the sections row to onNextButtonClick from the base class.
        onNextButtonClick(view);
    }

    @Override
    protected void onActivityOtherResult(int requestCode, int resultCode, Intent data) {
        // Any return from the section screen, saved or cancelled, closes this one, since
        // resultCode is not checked.
        if (requestCode == REQUEST_CODE_SECTION)
            finish();
    }
}
