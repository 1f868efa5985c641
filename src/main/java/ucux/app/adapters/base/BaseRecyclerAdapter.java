/*
 * Subclasses create and bind rows. Click handling is attached only in this onBindViewHolder, so an
 * override must call super to keep it.
 */
package ucux.app.adapters.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A RecyclerView adapter over a list it owns, with an optional row click listener. */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position, int itemViewType);
    }

    /**
     * getData returns this live list, so changing it directly also needs a notify call.
     */
    private final List<T> mData = new ArrayList<>();
    private OnItemClickListener mListener;

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void refreshList(List<T> list) {
        mData.clear();
        // A null list clears the adapter.
        if (list != null) mData.addAll(list);
        notifyDataSetChanged();
    }

    public void add(int position, T item) {
        mData.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        remove(position, true);
    }

    /** Removes a row: animated when notify, otherwise with a full redraw. */
    public void remove(int position, boolean notify) {
        mData.remove(position);
        if (notify) notifyItemRemoved(position);
        else notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        // With no listener, rows bound now get no click handler; setting one later takes effect
        // only on rows bound after that.
        if (mListener == null) return;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so a row that moved reports its current
                // place. A removed row gives NO_POSITION and is ignored.
                int p = holder.getAdapterPosition();
                if (p != RecyclerView.NO_POSITION && mListener != null)
                    mListener.onItemClick(v, p, getItemViewType(p));
            }
        });
    }
}
