/*
 * onCreate reads the course and section ids from the intent, finds the views, puts
 * CourseDetailTopLivePlayFragment in grp_top and calls loadAsync, which fetches a CourseDetail for
 * the current ids and passes it to render. render fills the texts, rebuilds the section rows,
 * hands the current section's picture, play URL and title to the top fragment, and sets the buy
 * button. mSectionId follows the server's SectionID, and a tap on a section reloads only when its
 * id differs. A TAG_COURSE_DETAIL_CHANGED post on the EventBus triggers a reload, and onBuyClick
 * passes the loaded detail to PaymentConfirmActivity.
 */
package ucux.live.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.simple.eventbus.EventBus;

import halo.stdlib.kotlin.util.Util_dateKt;
import rx.Subscriber;
import self.lucio.component.sweetdialog.SweetAlertDialog;
import ucux.core.net.base.ApiScheduler;
import ucux.core.util.ExceptionUtil;
import ucux.frame.activity.base.BaseActivityWithSkin;
import ucux.frame.util.AppUtil;
import ucux.live.R;
import ucux.live.api.LiveApi;
import ucux.live.bean.CourseDetail;
import ucux.live.bean.CourseSectionSelect;
import ucux.live.bean.temp.CoursePayConfirmInfo;
import ucux.live.biz.CourseBiz;
import ucux.live.manager.LiveEvent;

/**
 * A course: the player of the chosen section on top, the course and its sections below, and the
 * buy button while a charged course is not bought. A tap on a section shows that section; a
 * purchase reloads the course.
 */
public class CourseDetailActivity extends BaseActivityWithSkin {

    /**
     * Both ids travel as long extras; onCreate reads a missing one back as 0.
     */
    public static Intent newIntent(Context context, long courseId, long sectionId) {
        Intent it = new Intent(context, CourseDetailActivity.class);
        it.putExtra("extra_data", courseId);
        it.putExtra("extra_data1", sectionId);
        return it;
    }

    Activity mActivity = this;
    long mCourseId;
    long mSectionId;
    /**
     * Stays null until the first load succeeds; onBuyClick does nothing while it is null.
     */
    CourseDetail mDetail;
    CourseDetailTopLivePlayFragment mTopFragment;
    TextView tvTitle;
    TextView tvAuthor;
    TextView tvPrice;
    TextView tvDesc;
    ViewGroup grpSections;
    Button btnBuy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_course_detail);
            applyThemeColorStatusBar();
            mCourseId = getIntent().getLongExtra("extra_data", 0);
            mSectionId = getIntent().getLongExtra("extra_data1", 0);
            tvTitle = (TextView) findViewById(R.id.tv_name);
            tvAuthor = (TextView) findViewById(R.id.tv_autor);
            tvPrice = (TextView) findViewById(R.id.tv_price);
            tvDesc = (TextView) findViewById(R.id.tv_desc);
            grpSections = (ViewGroup) findViewById(R.id.grp_sections);
            btnBuy = (Button) findViewById(R.id.btn_buy);
            btnBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBuyClick();
                }
            });
            mTopFragment = new CourseDetailTopLivePlayFragment();
            // commitNow attaches the fragment at once, so it is in place before any load result
            // reaches render.
            getSupportFragmentManager().beginTransaction().replace(R.id.grp_top, mTopFragment).commitNow();
            loadAsync();
            // Registration is undone in onDestroy.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.onActivityLoadError(this, e);
        }
    }

    @Override
    public void onSkinChanged() {
        applyThemeColorStatusBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any post under this tag reloads the course with the current ids; the Boolean value is not
     * read.
     */
    @org.simple.eventbus.Subscriber(tag = LiveEvent.TAG_COURSE_DETAIL_CHANGED)
    public void onCourseDetailChanged(Boolean changed) {
        loadAsync();
    }

    void loadAsync() {
        // Each call starts a fresh request for mCourseId and mSectionId as they are at that
        // moment, with its own loading dialog.
        addSubscription(LiveApi.getCourseDetailAsync(mCourseId, mSectionId)
                .compose(new ApiScheduler<CourseDetail>())
                .subscribe(new Subscriber<CourseDetail>() {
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
                        // A failed load offers only an exit: the error dialog's button closes the
                        // dialog and finishes the activity.
                        AppUtil.toError(dialog, "获取课程失败:" + ExceptionUtil.getMessage(e), new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                mActivity.finish();
                            }
                        }, "退出", false);
                    }

                    @Override
                    public void onNext(CourseDetail detail) {
                        render(detail);
                    }
                }));
    }

    void render(CourseDetail detail) {
        mDetail = detail;
        // Adopts the section the server picked, so later taps compare against it; e.g. opened with
        // section 0, a reply with SectionID 42 makes 42 current.
        mSectionId = detail.SectionID;
        tvTitle.setText(detail.Title);
        tvAuthor.setText(String.format("主讲:%s", detail.Author));
        tvPrice.setText(CourseBiz.getCoursePriceDisplay(detail.Price));
        tvDesc.setText(detail.Desc);
        // Stays the course title when no row in Sections matches detail.SectionID.
        String sectionTitle = detail.Title;
        // Rows from the previous load are removed first, so a reload doesn't add a second set.
        grpSections.removeAllViews();
        if (detail.Sections != null) {
            LayoutInflater inflater = getLayoutInflater();
            // section is final so the click listener can capture it.
            for (final CourseSectionSelect section : detail.Sections) {
                View row = inflater.inflate(R.layout.holder_course_detail_section_item, grpSections, false);
                TextView tvName = (TextView) row.findViewById(R.id.tv_name);
                tvName.setText(section.SectionTitle);
                ((TextView) row.findViewById(R.id.tv_date)).setText(Util_dateKt.format(section.Date, "yyyy-MM-dd HH:mm"));
                TextView tvState = (TextView) row.findViewById(R.id.tv_state);
                tvState.setText(CourseBiz.getSectionStateText(section.SectionST));
                // getSectionStateColor gives a color resource id, which getColor turns into a
                // color value.
                tvState.setBackgroundColor(getResources().getColor(CourseBiz.getSectionStateColor(section.SectionST)));
                // Only the current section's name gets the live_nav_bg color, and its title also
                // becomes the player's title.
                if (section.SectionID == detail.SectionID) {
                    tvName.setTextColor(getResources().getColor(R.color.live_nav_bg));
                    sectionTitle = section.SectionTitle;
                }
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Compared with mSectionId at click time, so tapping the current section
                        // does nothing; otherwise the new id is stored first because loadAsync
                        // reads it.
                        if (section.SectionID != mSectionId) {
                            mSectionId = section.SectionID;
                            loadAsync();
                        }
                    }
                });
                grpSections.addView(row);
            }
        }
        // The flag passed last is true only when SctST is 3 or 4, e.g. SctST 2 gives false.
        mTopFragment.setPlayInfo(detail.Pic, detail.PlayUrl, sectionTitle, detail.SctST == 3 || detail.SctST == 4);
        // The buy button shows only for a charged price on a course not yet bought, and it carries
        // the same price text as tvPrice.
        if (CourseBiz.isChargeCourseByPrice(detail.Price) && !detail.IsBuy) {
            btnBuy.setVisibility(View.VISIBLE);
            btnBuy.setText("购买课程 " + CourseBiz.getCoursePriceDisplay(detail.Price));
        } else {
            btnBuy.setVisibility(View.GONE);
        }
    }

    void onBuyClick() {
        // Before the first successful load there is nothing to pay for, so the click is ignored.
        if (mDetail == null)
            return;
        // Copies only what the confirm screen receives: the course id, title, author, picture and
        // price.
        CoursePayConfirmInfo info = new CoursePayConfirmInfo();
        info.CourseId = mDetail.CourseID;
        info.Title = mDetail.Title;
        info.Author = mDetail.Author;
        info.Pic = mDetail.Pic;
        info.Price = mDetail.Price;
        startActivity(PaymentConfirmActivity.newIntent(this, info));
    }
}
