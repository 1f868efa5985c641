/*
 * A list adapter over circle posts held in mDatas, with one entry per TopicID. addDatas merges
 * each batch into mDatas, re-sorts it with the comparator and redraws. changeDatas first empties
 * the list. getView binds each row from the post, and getMinIdOfMinDate derives the paging cursor
 * from the same list.
 */
package ucux.app.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import ucux.app.R;
import ucux.core.integration.imageloader.ImageLoader;
import ucux.entity.content.InfoContent;
import ucux.entity.session.blog.TopicWithRoom;
import ucux.frame.emojiutil.EmojiUtil;
import ucux.lib.util.DateFormater;

/**
 * Circle posts in the comparator's order, without duplicates: author, date, text, the number of
 * pictures, and (isShowTopicWithRoom) the room each was posted in. TYPE_USER lists one user's
 * posts, so the author line is left out.
 */
public class CircleListAdapter extends BaseAdapter {

    public static final int TYPE_USER = 1;

    /**
     * Read in getView, so a change shows only after the rows are bound again, for example after
     * notifyDataSetChanged.
     */
    public boolean isShowTopicWithRoom;

    private final Context mContext;
    private final int mType;
    private final Comparator<? super TopicWithRoom> mComparator;
    private final List<TopicWithRoom> mDatas = new ArrayList<>();

    public CircleListAdapter(Context context, List<TopicWithRoom> datas, int type, Comparator<? super TopicWithRoom> comparator) {
        mContext = context;
        mType = type;
        mComparator = comparator;
        if (datas != null) addDatas(datas);
    }

    /**
     * Passing null clears the list and still redraws.
     */
    public void changeDatas(List<TopicWithRoom> datas) {
        mDatas.clear();
        addDatas(datas);
    }

    public void addDatas(List<TopicWithRoom> datas) {
        if (datas != null) {
            for (TopicWithRoom t : datas) {
                // A post whose TopicID is already shown replaces the old entry in place, so
                // refreshed pages don't duplicate rows. Each lookup is a linear scan of mDatas.
                int index = indexOf(t.TopicID);
                if (index >= 0) mDatas.set(index, t);
                else mDatas.add(t);
            }
            // Sorting after the merge keeps the comparator's order when new posts are appended at
            // the end.
            Collections.sort(mDatas, mComparator);
        }
        notifyDataSetChanged();
    }

    private int indexOf(long topicId) {
        for (int i = 0; i < mDatas.size(); i++)
            if (mDatas.get(i).TopicID == topicId) return i;
        return -1;
    }

    /** The paging cursor: the smallest id among the posts of the oldest date shown; 0 when empty. */
    public long getMinIdOfMinDate() {
        Date minDate = null;
        long minId = 0;
        for (TopicWithRoom t : mDatas) {
            Date d = t.getDate();
            // A post with a null date is replaced by the next post seen. Example: posts (5, day
            // 2), (7, day 1), (3, day 1). Post 5 sets day 2, post 7 moves the minimum to day 1,
            // and post 3 ties on that date with a smaller id, so the result is 3.
            if (minDate == null || (d != null && d.before(minDate))) {
                minDate = d;
                minId = t.TopicID;
            } else if (d != null && d.equals(minDate) && t.TopicID < minId) {
                minId = t.TopicID;
            }
        }
        return minId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The TopicID serves as the row id, which matches the dedupe key used in addDatas.
        return mDatas.get(position).TopicID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and their views are looked up again on every bind. Every field
        // below is therefore set on each call, so nothing from a previous post carries over.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.adapter_circle_topic, parent, false);
        TopicWithRoom topic = mDatas.get(position);

        // TYPE_USER hides the author block, and any other type shows it.
        view.findViewById(R.id.layout_author).setVisibility(mType == TYPE_USER ? View.GONE : View.VISIBLE);
        ImageLoader.load(topic.UPic, (ImageView) view.findViewById(R.id.user_pic), ucux.bl.R.drawable.skin_ph_avatar);
        ((TextView) view.findViewById(R.id.user_name)).setText(topic.UName);

        ((TextView) view.findViewById(R.id.tv_date)).setText(topic.CDate == null ? "" : DateFormater.toFriendlyString(topic.CDate));

        InfoContent content = topic.getContent();
        ((TextView) view.findViewById(R.id.tv_content)).setText(EmojiUtil.instances().transferEmoji(mContext, content.getDesc()));
        // A null image list counts as zero pictures. The label is still set but is then hidden.
        int images = content.getImageList() == null ? 0 : content.getImageList().size();
        TextView imageText = (TextView) view.findViewById(R.id.tv_images);
        imageText.setVisibility(images > 0 ? View.VISIBLE : View.GONE);
        imageText.setText("[图片] " + images + "张");

        TextView roomText = (TextView) view.findViewById(R.id.tv_room);
        // The room line shows only when the flag is on and the post has a room name. Its text is
        // set either way.
        roomText.setVisibility(isShowTopicWithRoom && topic.RoomName != null ? View.VISIBLE : View.GONE);
        roomText.setText("来自 " + topic.RoomName);
        return view;
    }
}
