/*
 * onCreate sets up the nav bar and the expandable list, then loadAsync fetches every course tag
 * through LiveApi. The reply is grouped by CourseTagBiz into CourseTagItemData entries kept in
 * mTags; a new TagAdapter is set and each group is expanded. TagAdapter and both click listeners
 * read mTags directly, so their positions refer to the same entries. A group click and a child
 * click both open CourseListActivity with the chosen CourseTag as extra_data. The request goes
 * through addSubscription, and a loading dialog covers it until it is dismissed or turned into an
 * error.
 */
package ucux.live.activity.coursetag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import self.lucio.component.sweetdialog.SweetAlertDialog;
import ucux.core.integration.imageloader.ImageLoader;
import ucux.core.net.base.ApiScheduler;
import ucux.core.util.ExceptionUtil;
import ucux.frame.activity.base.BaseActivityWithSkin;
import ucux.frame.util.AppUtil;
import ucux.live.R;
import ucux.live.activity.home.CourseListActivity;
import ucux.live.api.LiveApi;
import ucux.live.bean.CourseTag;
import ucux.live.biz.CourseTagBiz;

/**
 * All course categories, grouped under their top-level category. A tap on a category (or on a
 * group's title) lists its courses.
 */
public class CourseTagActivity extends BaseActivityWithSkin {
    /**
     * Refers to the activity from the anonymous subscriber and the adapter, where this would mean
     * the inner object.
     */
    Activity mActivity = this;
    ExpandableListView mListView;
    /**
     * Starts empty so the adapter methods have nothing to index before the tags arrive; each
     * successful load replaces the whole list.
     */
    List<CourseTagItemData> mTags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_course_tag);
            applyThemeColorStatusBar();
            ((TextView) findViewById(R.id.navTitle)).setText("全部分类");
            findViewById(R.id.navBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            mListView = (ExpandableListView) findViewById(R.id.elv);
            mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // Returning true consumes the click, so a tap on a group header opens its
                    // parent tag instead of collapsing the group.
                    openTag(mTags.get(groupPosition).parent);
                    return true;
                }
            });
            mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    // Positions index mTags the same way TagAdapter does, e.g. group 1, child 2
                    // opens mTags[1].children[2].
                    openTag(mTags.get(groupPosition).children.get(childPosition));
                    return true;
                }
            });
            loadAsync();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtil.onActivityLoadError(this, e);
        }
    }

    @Override
    public void onSkinChanged() {
        applyThemeColorStatusBar();
    }

    void openTag(CourseTag tag) {
        Intent it = new Intent(this, CourseListActivity.class);
        // The tag travels as an extra under extra_data, so CourseTag has to be Parcelable or
        // Serializable for this putExtra to compile.
        it.putExtra("extra_data", tag);
        startActivity(it);
    }

    void loadAsync() {
        addSubscription(LiveApi.getCourseTagsAsync()
                .compose(new ApiScheduler<List<CourseTag>>())
                .subscribe(new Subscriber<List<CourseTag>>() {
                    SweetAlertDialog dialog;

                    @Override
                    public void onStart() {
                        super.onStart();
                        dialog = AppUtil.showLoading(mActivity, "正在加载,请稍后...");
                    }

                    @Override
                    public void onCompleted() {
                        // Only success closes the dialog here; on failure AppUtil.toError turns
                        // the same dialog into an error message.
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppUtil.toError(dialog, ExceptionUtil.getMessage(e));
                    }

                    @Override
                    public void onNext(List<CourseTag> tags) {
                        // The flat tag list becomes one entry per top-level tag with its sub-tags,
                        // in the order CourseTagBiz gives.
                        mTags = CourseTagBiz.groupAndSortCourseTagListForCategory(tags);
                        // A new adapter is set because mTags is now a different list object.
                        mListView.setAdapter(new TagAdapter());
                        // Expands every group so each sub-category shows without a tap; because
                        // group clicks are consumed, the groups stay open.
                        for (int i = 0; i < mTags.size(); i++)
                            mListView.expandGroup(i);
                    }
                }));
    }

    class TagAdapter extends BaseExpandableListAdapter {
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
            return mTags.get(groupPosition).parent;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return mTags.get(groupPosition).children.get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids come from TagID, which is what lets hasStableIds return true; this relies on
            // TagIDs being distinct among the groups and among each group's children.
            return mTags.get(groupPosition).parent.TagID;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return mTags.get(groupPosition).children.get(childPosition).TagID;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // convertView is reused when given; the root of the header layout must be a TextView
            // for either cast to work.
            TextView tv = convertView != null ? (TextView) convertView
                    : (TextView) LayoutInflater.from(mActivity).inflate(R.layout.view_sticky_header_text_gray, parent, false);
            tv.setText(mTags.get(groupPosition).parent.getTagName());
            return tv;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Rows are recycled, so the name and the image are set on every call, with
            // ph_square_img as the placeholder, to avoid showing an earlier tag's data.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(mActivity).inflate(R.layout.holder_course_tag_item, parent, false);
            CourseTag tag = mTags.get(groupPosition).children.get(childPosition);
            ((TextView) row.findViewById(R.id.tv_name)).setText(tag.getTagName());
            ImageLoader.load(tag.getTagPic(), (ImageView) row.findViewById(R.id.iv_cover), R.drawable.ph_square_img);
            return row;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable, or the list never calls onChildClick.
            return true;
        }
    }
}
