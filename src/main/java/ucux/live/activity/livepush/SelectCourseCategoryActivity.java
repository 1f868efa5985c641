/*
 * Lets the user pick course tags from a list grouped under parent tags and hands the picked tags
 * back to the caller. On create, the layout is bound and initViews starts an Rx request that
 * fetches all course tags, groups and sorts them into CourseTagItemData entries, and passes them
 * to initData. initData rebuilds the preselection from the tag ids in the starting intent, builds
 * the CCAdapter and expands every group. Child clicks toggle a tag in the adapter's selected list.
 * The confirm button returns that list as JSON under the same extra key, and the back button
 * finishes without a result.
 */
package ucux.live.activity.livepush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

import self.lucio.component.sweetdialog.SweetAlertDialog;

import ucux.core.integration.imageloader.ImageLoader;
import ucux.core.net.base.ApiScheduler;
import ucux.core.util.ExceptionUtil;
import ucux.frame.activity.base.BaseActivityWithSkin;
import ucux.frame.util.AppUtil;
import ucux.lib.converter.JsonKt;
import ucux.live.R;
import ucux.live.activity.coursetag.CourseTagItemData;
import ucux.live.api.LiveApi;
import ucux.live.bean.CourseTag;
import ucux.live.biz.CourseTagBiz;

public class SelectCourseCategoryActivity extends BaseActivityWithSkin implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {
    Activity mActivity = this;

    @BindView(R.id.navTitle) TextView tvTitle;
    @BindView(R.id.navMore) TextView tvMore;
    @BindView(R.id.elv) ExpandableListView mListView;

    CCAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any failure during setup, including a view missing at binding time, goes to
        // AppUtil.onActivityLoadError instead of crashing the activity.
        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_select_course_category);
            applyThemeColorStatusBar();

            // Binding must follow setContentView, because the views are looked up in the inflated
            // layout, and must come before initViews, which uses tvTitle, tvMore and mListView.
            ButterKnife.bind(this);

            initViews();
        }catch (Exception ex){
            ex.printStackTrace();
            AppUtil.onActivityLoadError(this,ex);
        }
    }

    @Override
    public void onSkinChanged() {
        applyThemeColorStatusBar();
    }

    private void initViews(){
        tvTitle.setText("选择分类");
        tvMore.setText(getString(R.string.ok));

        // Removing the indicator hides the expand arrow; because onGroupClick consumes every group
        // click, groups stay expanded as initData leaves them.
        mListView.setGroupIndicator(null);
        mListView.setOnGroupClickListener(this);
        mListView.setOnChildClickListener(this);

        // Raw tags are turned into grouped CourseTagItemData by map before ApiScheduler is
        // applied, so onNext receives the grouped list ready for the adapter.
        Subscription subs = LiveApi.getCourseTagsAsync().map(new Func1<List<CourseTag>, List<CourseTagItemData>>() {
            @Override
            public List<CourseTagItemData> call(List<CourseTag> courseTags) {
                return CourseTagBiz.groupAndSortCourseTagListForCategory(courseTags);
            }
        })
        .compose(new ApiScheduler<List<CourseTagItemData>>())
        .subscribe(new Subscriber<List<CourseTagItemData>>() {
            // The loading dialog is created in onStart and used again by onCompleted and onError,
            // so it is kept as a field of this subscriber.
            SweetAlertDialog dialog =  null;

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
                // On failure the loading dialog shows the message from ExceptionUtil, and its
                // button callback finishes the activity, so a failed load leaves the screen once
                // the user confirms.
                AppUtil.toError(dialog, ExceptionUtil.getMessage(e),
                        new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                mActivity.finish();
                            }
                        }, "退出", false);
            }

            @Override
            public void onNext(List<CourseTagItemData> courseTagItemDatas) {
                initData(courseTagItemDatas);
            }
        });

        addSubscription(subs);
    }

    /**
     * Precondition: tags is the grouped list from the request, and every group's children list is
     * iterated, so each must be non-null.
     */
    void initData(List<CourseTagItemData> tags){
        List<CourseTag> select = null;
        // The caller passes the ids of already chosen tags under "extra_data"; a missing or empty
        // array leaves select null, which CCAdapter turns into an empty list.
        long[] tagIds = getIntent().getLongArrayExtra("extra_data");
        if(tagIds != null && tagIds.length > 0){
            select = new ArrayList<>(tagIds.length);
            // For each id every group is scanned, and the break stops at the first matching child
            // of the current group only. Example: ids {7, 9} with tag 7 in the first group and tag
            // 9 in the second give select = [tag 7, tag 9]; an id with no match adds nothing.
            for (long id : tagIds){
                for(CourseTagItemData item : tags){
                    for (CourseTag tagItem : item.children){
                        if(tagItem.TagID == id){
                            select.add(tagItem);
                            break;
                        }
                    }
                }
            }
        }

        // The preselected tags are the same objects held in tags, so the adapter's contains and
        // remove calls find them.
        mAdapter = new CCAdapter(this, tags, select);
        mListView.setAdapter(mAdapter);

        // Every group is expanded once after the adapter is set; since group clicks are consumed,
        // the user cannot collapse them later.
        if(tags !=null && tags.size() > 0){
            for(int i=0;i<tags.size();i++)
                mListView.expandGroup(i);
        }
    }

    @OnClick(R.id.navBack)
    void onBackClick(View view){
        try{
            finish();
        }catch (Exception ex){
            ex.printStackTrace();
            AppUtil.showExceptionMsg(this, ex);
        }
    }

    @OnClick(R.id.navMore)
    void onOkClick(View view){
        try{
            // The result reuses the "extra_data" key but carries a JSON string of the selected
            // CourseTag objects, not the long array that was received; with nothing selected the
            // list is empty rather than null.
            Intent it = new Intent();
            it.putExtra("extra_data", JsonKt.toJson(mAdapter.getSelectList()));

            setResult(Activity.RESULT_OK, it);
            finish();
        }catch (Exception ex){
            ex.printStackTrace();
            AppUtil.showExceptionMsg(this, ex);
        }
    }

    /**
     * Toggles the clicked tag. The RadioButton's checked state was set from the selected list when
     * the row was bound, so a checked row is removed and an unchecked one is added, and the
     * adapter's notifyDataSetChanged rebinds the rows. Returning true marks the click as handled.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        CCAdapter.ChildHolder holder = (CCAdapter.ChildHolder)v.getTag();
        if(holder.rb.isChecked())
            mAdapter.removeSelectItem(groupPosition, childPosition);
        else
            mAdapter.addSelectItem(groupPosition, childPosition);

        return true;
    }

    /**
     * Returning true consumes every group click, which keeps the list from collapsing or expanding
     * groups.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

    /**
     * Adapter over the grouped tags. Each CourseTagItemData is one group whose parent tag gives
     * the header and whose children are the selectable rows. mSelected is the shared selection
     * that row binding reads and the toggle methods change.
     */
    class CCAdapter extends BaseExpandableListAdapter{
        Context mContext;
        List<CourseTagItemData> mTags;
        List<CourseTag> mSelected;

        public CCAdapter(Context context,List<CourseTagItemData> holders, List<CourseTag> selected){
            mContext = context;
            mTags = holders;
            // A null selection becomes an empty list; a given list is kept and changed in place
            // rather than copied.
            mSelected = selected == null ? new ArrayList<CourseTag>() : selected;
        }

        /**
         * Adds without a duplicate check; onChildClick calls this only when the row shows
         * unchecked.
         */
        public void addSelectItem(int groupPosition, int childPosition){
            mSelected.add(mTags.get(groupPosition).children.get(childPosition));
            notifyDataSetChanged();
        }

        /**
         * List.remove(Object) drops the first element equal to the tag, matched with CourseTag's
         * equals.
         */
        public void removeSelectItem(int groupPosition, int childPosition){
            mSelected.remove(mTags.get(groupPosition).children.get(childPosition));
            notifyDataSetChanged();
        }

        /**
         * Returns the live list rather than a copy, so later toggles change what a caller already
         * holds.
         */
        public List<CourseTag> getSelectList(){
            return mSelected;
        }

        @Override
        public int getGroupCount() {
            return mTags.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return mTags.get(groupPosition).children.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mTags.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mTags.get(groupPosition).children.get(childPosition);
        }

        /**
         * Group and child ids are tag ids; hasStableIds returning false tells the list not to rely
         * on them across data changes.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return mTags.get(groupPosition).parent.getTagID();
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return mTags.get(groupPosition).children.get(childPosition).getTagID();
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Group headers are plain TextViews; the holder is stored as the view's tag, so a
            // recycled convertView gives its holder back.
            ParentHolder holder;
            if(convertView == null){
                holder = new ParentHolder(mContext);
                convertView = holder.tvHeader;
            }else{
                holder = (ParentHolder)convertView.getTag();
            }

            holder.bindValue(mTags.get(groupPosition).parent.getTagName());
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder holder;
            if(convertView == null){
                holder = new ChildHolder(mContext);
                convertView = holder.mView;
            }else{
                holder = (ChildHolder)convertView.getTag();
            }

            // The checked state is set from mSelected on every bind, so a recycled row does not
            // carry over the radio state of the tag it showed before.
            CourseTag child = mTags.get(groupPosition).children.get(childPosition);
            holder.bindValue(child, mSelected.contains(child));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must report as selectable for clicks on them to reach onChildClick.
            return true;
        }

        /**
         * Row holder for one child tag; it stores itself as its view's tag, so getChildView and
         * onChildClick can read it back from the row view.
         */
        class ChildHolder{
            public View mView;
            @BindView(R.id.iv_cover) public ImageView ivCover;
            @BindView(R.id.rb) public RadioButton rb;

            public ChildHolder(Context context){
                mView = LayoutInflater.from(context).inflate(R.layout.holder_course_category_child_item, null);
                mView.setTag(this);
                ButterKnife.bind(this, mView);
            }

            public void bindValue(CourseTag value, boolean selected){
                rb.setText(value.getTagName());
                rb.setChecked(selected);
                ImageLoader.load(value.getTagPic(), ivCover, R.drawable.ph_square_img);
            }
        }

        class ParentHolder{
            public TextView tvHeader;

            public ParentHolder(Context context){
                tvHeader = (TextView)LayoutInflater.from(context).inflate(R.layout.view_sticky_header_text_gray,null);
                tvHeader.setTag(this);
            }

            public void bindValue(String text){
                tvHeader.setText(text);
            }

        }
    }
}
