/*
 * Backs the section list with a mutable list of CourseSectionSave that it may share with the
 * caller. Each row shows the section title and a paid or free label, and the inherited mItemManger
 * tracks which rows are swiped open. addItem, changeItem, deleteItem and remove each change the
 * list and send their own notify call. getDataSourceList returns the live list, so outside changes
 * such as drag swaps must send their own notify. Row taps reach OnItemEventListener with the
 * holder's current adapter position.
 */
package ucux.live.activity.raise;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

import ucux.frame.util.AppUtil;
import ucux.live.R;
import ucux.live.bean.temp.CourseSectionSave;

/**
 * 课程章节管理列表适配器
 * <p>
 * 移动修改删除功能视图
 */
public class SectionMgrListAdapter extends RecyclerSwipeAdapter<SectionMgrListAdapter.SMViewHolder> {


    protected Context mContext;
    protected List<CourseSectionSave> mDatas;
    OnItemEventListener mListener;

    public SectionMgrListAdapter(Context context, OnItemEventListener listener) {

        mContext = context;
        mDatas = new ArrayList<>();
        mListener = listener;
    }

    public SectionMgrListAdapter(Context context, List<CourseSectionSave> list, OnItemEventListener listener) {
        mContext = context;
        // A null list becomes an empty one; a non-null list is used as is, so the caller sees
        // every change made here.
        mDatas = list == null ? new ArrayList<CourseSectionSave>() : list;
        mListener = listener;
    }

    @Override
    public SMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SMViewHolder(LayoutInflater.from(mContext).inflate(R.layout.holder_course_section_mgr_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SMViewHolder holder, int position) {
        holder.bindValue(getItem(position));
        // Lets the swipe manager restore each row's open or closed state when views are recycled.
        mItemManger.bindView(holder.itemView, position);
    }


    public void addItem(CourseSectionSave bean) {
        mDatas.add(bean);
        notifyItemInserted(mDatas.size() - 1);
    }

    public void changeItem(CourseSectionSave bean, int position) {

        // Out-of-range positions append. Example: with 3 items, position 3 or -1 adds a fourth
        // item, while position 1 replaces the second.
        if (position < 0 || position > mDatas.size() - 1) addItem(bean);
        else {
            mDatas.set(position, bean);
            notifyItemChanged(position);
        }
    }

    public void deleteItem(SwipeLayout swipeLayout, int position) {

        // The row's swipe layout leaves the open set before its data is removed. The range notify
        // then rebinds the rows that shifted; for example, removing index 1 of 4 leaves 3 items
        // and rebinds from index 1.
        mItemManger.removeShownLayouts(swipeLayout);
        mDatas.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mDatas.size());
        // Closing every row keeps an open state from carrying over to the rows that shifted into
        // new positions.
        mItemManger.closeAllItems();
    }

    public void remove(int index) {
        mDatas.remove(index);
        // A full refresh instead of a targeted notify, so every row is rebound.
        notifyDataSetChanged();
    }

    public CourseSectionSave getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public List<CourseSectionSave> getDataSourceList() {
        return mDatas;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        // Tells the swipe adapter which view inside each row is the SwipeLayout.
        return R.id.grp_item_root;
    }

    class SMViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.grp_item_root)
        SwipeLayout itemRoot;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_state)
        TextView tvState;

        public SMViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // In PullOut mode the delete area slides in beside the content instead of lying under
            // it.
            itemRoot.setShowMode(SwipeLayout.ShowMode.PullOut);
        }

        public void bindValue(CourseSectionSave section) {
            tvName.setText(section.Title);
            // Paid sections get a green label and free ones a gray label.
            if (section.IsCharge) {
                tvState.setText("收费");
                tvState.setTextColor(tvState.getResources().getColor(R.color.green));
            } else {
                tvState.setText("免费");
                tvState.setTextColor(tvState.getResources().getColor(R.color.gray_text));
            }
        }

        @OnClick(R.id.grp_content_root)
        void onItemClickListener(View v) {
            try {
                // getAdapterPosition is read at click time, so it reflects rows that moved after
                // this holder was bound.
                mListener.onItemContentClick(itemRoot, getAdapterPosition());
            } catch (Exception ex) {
                ex.printStackTrace();
                AppUtil.showExceptionMsg(v.getContext(), ex);
            }
        }

        @OnClick(R.id.bottom_wrapper)
        void onDeleteClickListener(View v) {
            try {
                mListener.onItemDeleteClick(itemRoot, getAdapterPosition());
            } catch (Exception ex) {
                ex.printStackTrace();
                AppUtil.showExceptionMsg(v.getContext(), ex);
            }
        }
    }

    /**
     * Both callbacks receive the row's SwipeLayout so the owner can close the row or drop it from
     * the open set.
     */
    public interface OnItemEventListener {
        void onItemContentClick(SwipeLayout swipeLayout, int position);

        void onItemDeleteClick(SwipeLayout swipeLayout, int position);
    }
}
