package ucux.app.v4.index

import android.support.v7.widget.RecyclerView
import android.view.MotionEvent

/**
 * Keeps the list from taking the touches of the items that scroll themselves (a web page row):
 * when a touch starts on an item for which requestDisallowInterceptTouchEvent(position) is true,
 * the list lets the item have the whole gesture.
 */
abstract class HorizontalScrollingItemTouchListener : RecyclerView.OnItemTouchListener {

    abstract fun requestDisallowInterceptTouchEvent(position: Int): Boolean

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.actionMasked == MotionEvent.ACTION_DOWN) {
            val child = rv.findChildViewUnder(e.x, e.y) ?: return false
            val position = rv.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION && requestDisallowInterceptTouchEvent(position)) {
                rv.parent?.requestDisallowInterceptTouchEvent(true)
                rv.requestDisallowInterceptTouchEvent(true)
            }
        }
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
