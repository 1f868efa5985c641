// Stand-in for the maker's ms.view.QuickRecycleAdapter (not served): a RecyclerView adapter over a
// list, with the list operations that notify the view.
package ms.view;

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
        notifyDataSetChanged();
    }

    public void addAll(List<T> elem) {
        if (elem != null) mDatas.addAll(elem);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> elem) {
        mDatas.clear();
        if (elem != null) mDatas.addAll(elem);
        notifyDataSetChanged();
    }

    public void remove(T elem) {
        if (mDatas.remove(elem)) notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }
}
