/*
 * Lets the user reorder, edit, delete and add the sections of a course received as JSON, then
 * saves the course together with its sections. initViews parses the course and hands its Sections
 * list to SectionMgrListAdapter, and both the drag helper and the item listener change that list
 * in place. Tapping a row or the bottom group opens CreateSectionActivity for a result, and
 * onActivityResult either replaces the returned section at its position or appends it. On commit,
 * a local picture path, if set, is uploaded first and its URL stored before the save call. On
 * success the updated course is posted as an event and returned as JSON to the caller.
 */
package ucux.live.activity.raise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.io.File;
import java.util.Collections;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

import self.lucio.component.sweetdialog.SweetAlertDialog;

import ucux.core.net.base.ApiResult;
import ucux.core.net.base.ApiScheduler;
import ucux.entity.base.AttachmentApi;
import ucux.enums.Scence;
import ucux.frame.activity.base.BaseActivityWithSkin;
import ucux.frame.api.BaseApi;
import ucux.frame.util.AppUtil;
import ucux.lib.converter.JsonKt;
import ucux.live.R;
import ucux.live.api.LiveApi;
import ucux.live.bean.temp.CourseSave;
import ucux.live.bean.temp.CourseSectionSave;
import ucux.live.biz.CourseBiz;
import ucux.live.manager.LiveEvent;

/**
 * 章节管理
 */
public class SectionManagerActivity extends BaseActivityWithSkin {

    @BindView(R.id.navTitle)
    TextView navTitle;
    @BindView(R.id.lv)
    RecyclerView mRecycleView;

    /**
     * The course travels as JSON under "extra_data", the same key initViews reads back, so the two
     * must stay in step.
     */
    public static Intent newIntent(Context context, CourseSave bean){
        Intent it = new Intent(context, SectionManagerActivity.class);
        it.putExtra("extra_data",   JsonKt.toJson(bean));

        return it;
    }

    /**
     * Held so the anonymous listeners and subscriber below can reach the activity, where `this`
     * would mean the inner instance.
     */
    Activity mActivity = this;
    SectionMgrListAdapter mAdapter;
    CourseSave mCourse;
    /**
     * One request code serves both the edit and the create flow; onActivityResult tells them apart
     * by the returned position extra.
     */
    static final int REQUEST_CODE_SECTION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any failure during setup, including a course extra that cannot be parsed, goes to
        // AppUtil.onActivityLoadError instead of escaping onCreate.
        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_section_manager);
            applyThemeColorStatusBar();
            // Binding must happen before initViews, which uses navTitle and mRecycleView.
            ButterKnife.bind(this);

            initViews();
        }catch (Exception ex){
            ex.printStackTrace();
            AppUtil.onActivityLoadError(this, ex);
        }
    }

    @Override
    public void onSkinChanged() {
        applyThemeColorStatusBar();
    }

    private void initViews() {
        String json = getIntent().getStringExtra("extra_data");
        mCourse = JsonKt.toObject(json, CourseSave.class);

        navTitle.setText(mCourse.Title);

        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // helper is a field initialised when the activity object is built, so it already exists
        // here; attaching it enables long-press drag reordering.
        helper.attachToRecyclerView(mRecycleView);

        // The adapter keeps a non-null mCourse.Sections list as its own data, so edits made
        // through the adapter change the course's list directly.
        mAdapter = new SectionMgrListAdapter(this, mCourse.Sections, itemListener);
        // With Single mode the swipe library keeps at most one row open at a time.
        mAdapter.setMode(Attributes.Mode.Single);

        mRecycleView.setAdapter(mAdapter);
    }


    /**
     * A tap on a row that is swiped open only closes it, a tap on a closed row opens it for
     * editing, and a tap on the delete area removes the row.
     */
    private SectionMgrListAdapter.OnItemEventListener itemListener = new SectionMgrListAdapter.OnItemEventListener() {
        @Override
        public void onItemContentClick(SwipeLayout swipeLayout, int position) {
            try{

                // Example: if row 2 is swiped open, the first tap closes and redraws it, and only
                // a second tap opens the editor.
                if(mAdapter.isOpen(position)) {
                        mAdapter.closeItem(position);
                        mAdapter.notifyItemChanged(position);
                } else {
                    onCourseSectionItemClick(mAdapter.getItem(position), position);
                }
            }catch (Exception ex){
                ex.printStackTrace();
                AppUtil.showExceptionMsg(mActivity, ex);
            }
        }

        @Override
        public void onItemDeleteClick(SwipeLayout swipeLayout, int postion) {
            try{
                mAdapter.deleteItem(swipeLayout, postion);
            }catch (Exception ex){
                ex.printStackTrace();
                AppUtil.showExceptionMsg(mActivity, ex);
            }
        }
    };

    private void onCourseSectionItemClick(CourseSectionSave item, int position) {
        // The position is passed along with the section; when the result carries a non-negative
        // "extra_integer", onActivityResult replaces that row instead of appending.
        Intent it = CreateSectionActivity.newIntent(this, mCourse.Title, CourseBiz.isChargeCourseByPrice(mCourse.Price), item , position);
        startActivityForResult(it, REQUEST_CODE_SECTION);
    }

    @OnClick(R.id.grp_bottom_root)
    void onNewSectionBtnClick(View v) {
        try{
            // No position is passed here, so a result with no non-negative position appends the
            // new section.
            Intent it = CreateSectionActivity.newIntent(this,  CourseBiz.isChargeCourseByPrice(mCourse.Price), mCourse.Title);
            startActivityForResult(it, REQUEST_CODE_SECTION);
        }catch (Exception ex){
            ex.printStackTrace();
            AppUtil.showExceptionMsg(mActivity, ex);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SECTION){
            try{
                CourseSectionSave bean = (CourseSectionSave)data.getSerializableExtra("extra_data");
                // A default of -1 marks a new section. Example: position 3 goes to changeItem and
                // replaces row 3, while -1 goes to addItem; changeItem also appends when the
                // position is past the end.
                int position = data.getIntExtra("extra_integer",-1) ;
                if(position >=0){
                    mAdapter.changeItem(bean, position);
                }else{
                    mAdapter.addItem(bean);
                }
            }catch (Exception ex){
                ex.printStackTrace();
                AppUtil.showExceptionMsg(mActivity,ex);
            }
        }
    }

    @OnClick(R.id.btn_commit)
    void onCommitBtnClick(View v){
        try{

            // At least one section is required; an empty list shows a toast and nothing is sent.
            if(mAdapter.getDataSourceList().size() == 0){
                AppUtil.showToast(mActivity, "至少创建一个章节.");
                return;
            }
            // Read back from the adapter so that the saved order matches any drag reordering.
            mCourse.Sections = mAdapter.getDataSourceList();

            Observable<ApiResult<CourseSave>> observable;

            // flatMap chains the two calls, so the save runs only after the upload succeeds and
            // already carries the uploaded URL. Clearing PicLocalPath stops a later commit of the
            // same object from uploading the file again.
            if(!TextUtils.isEmpty(mCourse.PicLocalPath)){
                File file = new File(mCourse.PicLocalPath);
                observable = BaseApi.uploadFileAsync(Scence.Course.name(), file.getName(), file).flatMap(new Func1<AttachmentApi, Observable<ApiResult<CourseSave>>>() {
                    @Override
                    public Observable<ApiResult<CourseSave>> call(AttachmentApi attachmentApi) {
                        mCourse.Pic = attachmentApi.getUrl();
                        mCourse.PicLocalPath =null;
                        return LiveApi.saveCourseAndSectionsAsync(mCourse);
                    }
                });
            }else{
                observable = LiveApi.saveCourseAndSectionsAsync(mCourse);
            }

            // The loading dialog opened in onStart is the same one that onError or onNext later
            // switch into an error or success state.
            observable.compose(new ApiScheduler<ApiResult<CourseSave>>()).subscribe(new Subscriber<ApiResult<CourseSave>>() {

                SweetAlertDialog dialog = null;
                @Override
                public void onStart() {
                    super.onStart();
                    dialog = AppUtil.showLoading(mActivity, "正在处理请稍后...");
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    AppUtil.toError(dialog, e);
                }

                @Override
                public void onNext(ApiResult<CourseSave> result) {
                    dialog.setTitleText("操作成功.");
                    // The server's sections replace the local ones, so the course that is posted
                    // and returned carries the saved copies.
                    mCourse.Sections = result.getData().Sections;
                    // The change event is posted and the result set only when the user confirms
                    // the success dialog. The caller then gets the course as saved.
                    AppUtil.toSuccess(dialog, result.getMsg(), "退出", false, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();

                            //刷新课程
                            LiveEvent.postCourseInfoChanged(mCourse);

                            Intent it = new Intent();
                            it.putExtra("extra_data", JsonKt.toJson(mCourse));
                            setResult(Activity.RESULT_OK, it);
                            mActivity.finish();
                        }
                    });
                }
            });

        }catch (Exception ex){
            ex.printStackTrace();
            AppUtil.showExceptionMsg(mActivity, ex);
        }
    }

    @OnClick(R.id.navBack)
    void onNavBackClick(View v){
        // Finishing without setResult leaves the caller with RESULT_CANCELED, so uncommitted edits
        // are dropped.
        mActivity.finish();
    }

    /**
     * 拖动排序事件
     */
    ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Rows can be dragged only up and down, and this helper is given no swipe directions.
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlags =0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int vhPosition = viewHolder.getAdapterPosition();
            int targetPostion = target.getAdapterPosition();

            // This runs each time the dragged row crosses a neighbour. Example: dragging row 0
            // down past rows 1 and 2 swaps 0 with 1 and then 1 with 2, so the row ends at index 2.
            Collections.swap(mAdapter.getDataSourceList(), vhPosition, targetPostion);
            mAdapter.notifyItemMoved(vhPosition, targetPostion);
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            mAdapter.remove(viewHolder.getAdapterPosition());
            mAdapter.notifyItemRemoved(viewHolder.getAdapterPosition());
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Dragging starts on a long press, so a short tap still reaches the row's click
            // handler.
            return true;
        }

    });

}
