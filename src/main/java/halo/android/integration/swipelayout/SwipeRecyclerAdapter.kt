/*
 * A base RecyclerView adapter that wires each swipeable row to a shared manager before delegating
 * to onBindViewHolderImpl. The first bind of a view attaches listeners and registers the layout.
 * Later binds of a recycled view only move those listeners to the new key, so no listener is added
 * twice.
 */
package halo.android.integration.swipelayout

import android.support.v7.widget.RecyclerView
import android.view.View
import com.daimajia.swipe.SwipeLayout

abstract class SwipeRecyclerAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>(), SwipeAdapter {
    val swipeManager = HaloSwipeLayout.newManager(this)
    override fun isPositionSwipeEnable(position: Int)=true

    /**
     * Defaults to the position, so open state follows the row index; for example, position 3 maps
     * to key 3.
     */
    override fun getPositionItemPrimaryKey(position: Int)= position.toLong()
    override fun onBindViewHolder(holder: VH, position: Int) {
        if (isPositionSwipeEnable(position)) {
            val swipeLayoutId = swipeLayoutId
            // A swipeable position with no SwipeLayout under swipeLayoutId fails at once instead
            // of binding without swipe support.
            val swipe = holder.itemView.findViewById<View>(swipeLayoutId) as? SwipeLayout ?: throw IllegalStateException("can not find SwipeLayout in target view")
            // add tag
            val primaryKey = getPositionItemPrimaryKey(position)
            val itemTag = swipe.getTag(swipeLayoutId) as? SwipeItemTag
            if (itemTag == null) {
                val layoutListener = SwipeItemLayoutListener(primaryKey, swipeManager)
                val swipeListener = SwipeItemSwipeListener(primaryKey, swipeManager)
                swipe.addSwipeListener(swipeListener)
                swipe.addOnLayoutListener(layoutListener)
                swipe.setTag(swipeLayoutId, SwipeItemTag(primaryKey, layoutListener, swipeListener))
                swipeManager.addSwipeLayout(swipe)
            } else {
                itemTag.layoutListener.primaryKey = primaryKey
                itemTag.swipeListener.primaryKey = primaryKey
                itemTag.primaryKey = primaryKey
            }
        }
        onBindViewHolderImpl(holder, position)
    }

    abstract fun onBindViewHolderImpl(holder: VH,position: Int)
}
