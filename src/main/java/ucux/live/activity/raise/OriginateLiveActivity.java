/*
 * A screen that lists the course sections that can be broadcast live. onCreate inflates the
 * layout, binds the views, creates the adapter and fetches the list once under a loading dialog.
 * It then registers with EventBus so that a "COURSE_INFO_CHANGED" event fetches the list again
 * without a dialog. The adapter is the shared state that both loads write into. A row tap opens
 * the course update screen for that row's course, the bottom group opens the new-course screen,
 * and back finishes the activity.
 */
package ucux.live.activity.raise;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import halo.stdlib.kotlin.util.Util_collectionKt;

import java.util.Collections;
import java.util.List;

import org.simple.eventbus.EventBus;

import rx.Subscriber;
import rx.functions.Action1;

import self.lucio.component.sweetdialog.SweetAlertDialog;

import ucux.core.net.base.ApiScheduler;
import ucux.core.util.ExceptionUtil;
import ucux.frame.activity.base.BaseActivityWithSkin;
import ucux.frame.manager.uri.UriBiz;
import ucux.frame.util.AppUtil;
import ucux.live.R;
import ucux.live.api.LiveApi;
import ucux.live.bean.CourseSectionSelect;
import ucux.live.bean.temp.CourseSave;
import ucux.mgr.cpt.Comparators;

public class OriginateLiveActivity extends BaseActivityWithSkin {

    /**
     * Alias for this, used where anonymous subscribers need the activity as a Context.
     */
    Activity mActivity = this;
    @BindView(R.id.navTitle)
    TextView navTitle;
    @BindView(R.id.lv)
    ListView mListView;
    OriginateLiveListAdapter mAdapter;

    /**
     * The intent is built from the course raise list URI through UriBiz rather than from this
     * class directly.
     */
    public static Intent newIntent() {
        return UriBiz.genUxIntent(Uri.parse(UriBiz.getCourseRaiseListUriString()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before initViews reads navTitle and mListView.
        // Any failure here goes to AppUtil.onActivityLoadError instead of crashing.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_originate_live);
            applyThemeColorStatusBar();
            ButterKnife.bind(this);
            initViews();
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
        // If onCreate failed before registering, this call has nothing to undo, so any exception
        // is only logged.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        navTitle.setText("发起直播");
        mAdapter = new OriginateLiveListAdapter(this);
        mListView.setAdapter(mAdapter);
        getDataAsync();
    }

    /**
     * The loading dialog opens in onStart and closes in onCompleted. On failure, Rx calls onError
     * instead of onCompleted, and toError reports through the same dialog.
     */
    private void getDataAsync() {
        LiveApi.getSectionsForLiveAsync()
                .compose(new ApiScheduler<>())
                .subscribe(new Subscriber<List<CourseSectionSelect>>() {
                    SweetAlertDialog dialog = null;

                    @Override
                    public void onStart() {
                        super.onStart();
                        dialog = AppUtil.showLoading(mActivity, "正在获取数据,请稍后...");
                    }

                    @Override
                    public void onCompleted() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtil.toError(dialog, "获取待播课程列表失败:" + ExceptionUtil.getMessage(e));
                    }

                    @Override
                    public void onNext(List<CourseSectionSelect> courseSections) {
                        // A null or empty result clears rows shown earlier instead of keeping
                        // them.
                        if (!Util_collectionKt.isNullOrEmpty(courseSections)) {
                            // Sorts the returned list in place, ascending by
                            // Comparators.SNO_CPT_ASC, before it replaces the adapter's data.
                            Collections.sort(courseSections, Comparators.SNO_CPT_ASC);
                            mAdapter.replaceAll(courseSections);
                        } else {
                            mAdapter.clear();
                        }
                    }
                });
    }

    @org.simple.eventbus.Subscriber(tag = "COURSE_INFO_CHANGED")
    public void onCourseListChanged(CourseSave save) {
        try {
            LiveApi.getSectionsForLiveAsync().compose(new ApiScheduler<>())
                    .subscribe(new Action1<List<CourseSectionSelect>>() {
                        @Override
                        public void call(List<CourseSectionSelect> courseSectionSelects) {
                            if (!Util_collectionKt.isNullOrEmpty(courseSectionSelects)) {
                                mAdapter.replaceAll(courseSectionSelects);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            // a failed quiet refresh keeps the list (without an error action, Rx
                            // throws on the main thread)
                            e.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnItemClick(R.id.lv)
    void onCourseSectionItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The position counts header rows, so it is shifted into adapter range, and anything
            // outside that range is ignored. Example: 1 header and 3 items; position 0 gives index
            // -1, and position 4 gives index 3, past the last index 2, so neither opens a screen.
            int index = position - mListView.getHeaderViewsCount();
            if ((index >= 0) && (index <= (mAdapter.getCount() - 1))) {
                CourseSectionSelect section = mAdapter.getItem(index);
                // The update screen receives the section's CourseID, not its section id.
                Intent it = CourseUpdateActivity.newInstance(this, section.CourseID);
                startActivity(it);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.showExceptionMsg(mActivity, e);
        }
    }

    @OnClick(R.id.grp_bottom_root)
    void onCreateCourseClick(View v) {
        try {
            Intent it = CreateNewCourseActivity.newInstance(this);
            startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.showExceptionMsg(mActivity, e);
        }
    }

    @OnClick(R.id.navBack)
    void onNavBackClick(View v) {
        // Finishes only this screen.
        mActivity.finish();
    }
}
