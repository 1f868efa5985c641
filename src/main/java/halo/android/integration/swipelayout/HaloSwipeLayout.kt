package halo.android.integration.swipelayout

import android.support.v7.widget.RecyclerView
import android.widget.BaseAdapter

/**
 * Halo module for swipeLayout
 */
object HaloSwipeLayout {
    const val SWIPE_ITEM_POSITION_TAG = 85
    /**
     * The key the managers store as nothing open in single mode; real keys must differ.
     */
    const val INVALID_PRIMARY_KEY = -1L
    @JvmStatic
    fun newManager(adapter:RecyclerView.Adapter<*>):SwipeItemManger{
       return SwipeItemRecyclerViewAdapterMangerImpl(adapter)
    }
    @JvmStatic
    fun newManager(adapter:BaseAdapter):SwipeItemManger{
       return SwipeItemListViewAdapterMangerImpl(adapter)
    }

}
