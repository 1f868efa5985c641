/*
 * Backs a course grid with one in-memory list of ICourseDisplay items and draws each through a
 * CourseViewHolder. Callers change the list with replaceAll, addAll or clear, and each of these
 * ends with notifyDataSetChanged so the grid redraws. getView then reuses the holder of a recycled
 * cell, or makes a new holder and takes its rootView, and binds the item at that position.
 */
package ucux.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import ucux.live.adapter.holder.CourseViewHolder;
import ucux.live.bean.impl.ICourseDisplay;

/**
 * The two-column course grid: one CourseViewHolder cell per course.
 */
public class CourseGridAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Never null: the mutators change its contents and never replace it, so a null argument to
     * replaceAll leaves an empty list.
     */
    List<ICourseDisplay> mDatas = new ArrayList<>();

    public CourseGridAdapter(Context context) {
        mContext = context;
    }

    public void replaceAll(List<? extends ICourseDisplay> datas) {
        mDatas.clear();
        if (datas != null)
            mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void addAll(List<? extends ICourseDisplay> datas) {
        if (datas != null)
            mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public ICourseDisplay getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an item's id changes whenever items ahead of it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseViewHolder holder;
        if (convertView == null) {
            holder = new CourseViewHolder(mContext);
            convertView = holder.rootView;
        } else {
            // A recycled cell must carry its CourseViewHolder as its tag, or this cast fails.
            holder = (CourseViewHolder) convertView.getTag();
        }
        holder.bindValue(getItem(position));
        return convertView;
    }
}
