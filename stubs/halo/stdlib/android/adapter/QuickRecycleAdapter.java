// Stand-in for the maker's halo stdlib (not served): a RecyclerView adapter over a list, with the
// list operations that notify the view.
package halo.stdlib.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class QuickRecycleAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected List<T> mDatas;

    public QuickRecycleAdapter(Context context) {
        this(context, null);
    }

    public QuickRecycleAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas == null ? new ArrayList<T>() : new ArrayList<>(datas);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    public void add(T elem) {
        mDatas.add(elem);
        notifyItemInserted(mDatas.size() - 1);
    }

    /** Replaces the item equal to elem; adds it when there is none. */
    public void update(T elem) {
        int index = mDatas.indexOf(elem);
        if (index < 0) {
            add(elem);
        } else {
            mDatas.set(index, elem);
            notifyItemChanged(index);
        }
    }

    public void replaceAll(List<T> elem) {
        mDatas.clear();
        if (elem != null) mDatas.addAll(elem);
        notifyDataSetChanged();
    }

    public void remove(T elem) {
        int index = mDatas.indexOf(elem);
        if (index >= 0) {
            mDatas.remove(index);
            notifyItemRemoved(index);
        }
    }
}
