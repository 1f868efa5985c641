/*
 * A manager for BaseAdapter lists; each state change refreshes the whole list through
 * notifyDataSetChanged.
 */
package halo.android.integration.swipelayout

import android.widget.BaseAdapter

class SwipeItemListViewAdapterMangerImpl(val adapter: BaseAdapter) : SwipeItemBaseManger() {
    override fun notifyStateChanged() {
        adapter.notifyDataSetChanged()
    }
}
