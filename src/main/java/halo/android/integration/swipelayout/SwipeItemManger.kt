/*
 * The contract shared by swipe listeners, adapters and views: keys record which rows are open. The
 * add and remove variants change that record, while the open and close variants also refresh
 * views, and registered layouts can be closed directly.
 */
package halo.android.integration.swipelayout

import com.daimajia.swipe.SwipeLayout
import com.daimajia.swipe.util.Attributes.Mode

/**
 * swipe item manager: decides which [SwipeLayout] item is opened
 */
interface SwipeItemManger {

    var mode: Mode
    fun isOpen(primaryKey: Long): Boolean
    fun openItem(primaryKey: Long)
    fun addOpenedItem(primaryKey: Long)
    fun closeItem(primaryKey: Long)
    fun removeOpenedItem(primaryKey: Long)
    fun closeAllItems()
    fun closeAllExcept(layout: SwipeLayout?)
    val swipeLayouts:List<SwipeLayout>
    fun addSwipeLayout(layout: SwipeLayout)
    fun removeSwipeLayout(layout: SwipeLayout)

    val openedItems: List<Long>

}
