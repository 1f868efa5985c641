package halo.android.integration.swipelayout

import android.support.annotation.IdRes

/**
 * define interface to make convenience for swipe adapter
 */
interface SwipeAdapter {
    /**
     * should swipe position
     * could swipe this position
     */
    fun isPositionSwipeEnable(position: Int):Boolean
    /**
     * Opened state is tracked by this key, so it must stay stable for each item.
     */
    fun getPositionItemPrimaryKey(position: Int): Long

    @get:IdRes
    val swipeLayoutId:Int
}
