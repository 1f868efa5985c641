/*
 * Header rows take view types from Int.MIN_VALUE upward, one per header, and the empty row takes
 * Int.MIN_VALUE + 10000; the inner adapter's own types must stay clear of these. For example, with
 * 2 headers and 3 inner rows the count is 5, and position 3 binds inner row 1. With 2 headers, no
 * inner rows and an empty view, the count is 3.
 */
package ucux.app.adapters.base

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

/**
 * Puts header views above an adapter's rows, and an empty view after them while the adapter has
 * no rows. Positions seen by the RecyclerView count the headers.
 */
class RecyclerAdapterWrapper(adapter: RecyclerView.Adapter<*>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @Suppress("UNCHECKED_CAST")
    private val inner = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    private val headers = ArrayList<View>()
    private var emptyView: View? = null

    init {
        // Any inner change becomes a full refresh, because the inner positions are shifted by the
        // header count here.
        inner.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = notifyDataSetChanged()
        })
    }

    fun addHeaderView(v: View): RecyclerAdapterWrapper {
        headers.add(v)
        notifyDataSetChanged()
        return this
    }

    fun setEmptyView(v: View) {
        emptyView = v
        notifyDataSetChanged()
    }

    /** The inner adapter's index of a wrapper position (header rows give negative values). */
    fun getFixedChildAdapterPosition(position: Int) = position - headers.size

    /**
     * With no empty view set, an empty inner adapter shows only the headers.
     */
    private val isShowingEmpty get() = emptyView != null && inner.itemCount == 0

    override fun getItemCount() = headers.size + if (isShowingEmpty) 1 else inner.itemCount

    override fun getItemViewType(position: Int): Int = when {
        position < headers.size -> TYPE_HEADER + position
        isShowingEmpty -> TYPE_EMPTY
        else -> inner.getItemViewType(position - headers.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val fixed = when (viewType) {
            // A header or empty view is detached from any earlier parent before being wrapped,
            // since a view can have only one parent.
            TYPE_EMPTY -> emptyView
            in TYPE_HEADER until TYPE_HEADER + headers.size -> headers[viewType - TYPE_HEADER]
            else -> null
        } ?: return inner.onCreateViewHolder(parent, viewType)
        (fixed.parent as? ViewGroup)?.removeView(fixed)
        return object : RecyclerView.ViewHolder(fixed) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header and empty rows are never bound; inner rows receive their position minus the
        // header count.
        if (position >= headers.size && !isShowingEmpty)
            inner.onBindViewHolder(holder, position - headers.size)
    }

    companion object {
        private const val TYPE_HEADER = Int.MIN_VALUE
        /**
         * Leaves room for 10000 header types before they would overlap the empty type.
         */
        private const val TYPE_EMPTY = Int.MIN_VALUE + 10000
    }
}
