/*
 * A manager for RecyclerView adapters; each open or close request rebinds all items via
 * notifyDataSetChanged.
 */
package halo.android.integration.swipelayout

import android.support.v7.widget.RecyclerView

class SwipeItemRecyclerViewAdapterMangerImpl(val adapter: RecyclerView.Adapter<*>) : SwipeItemBaseManger() {

    override fun notifyStateChanged() {
        adapter.notifyDataSetChanged()
    }

}
