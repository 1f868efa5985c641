/*
 * Stored as a view tag so that a recycled row can retarget its existing listeners.
 */
package halo.android.integration.swipelayout

data class SwipeItemTag(var primaryKey:Long = 0L, var
                                                                          layoutListener: SwipeItemLayoutListener,
                        var swipeListener: SwipeItemSwipeListener
)
