/*
 * A vertical RecyclerView for a topic's content entries that owns its own ListContentAdapter and
 * passes touches through to the enclosing item. Each constructor sets up the same linear layout
 * manager and attaches the adapter. bindData swaps the whole item list at once.
 */
package ucux.app.dns.base.topic

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.MotionEvent
import ucux.entity.content.BaseContent

class ListContentView : RecyclerView {
    constructor(context: Context?) : super(context) {
        val mng = LinearLayoutManager(context)
        // The children return to the recycled view pool when this RecyclerView is detached from
        // the window.
        mng.setRecycleChildrenOnDetach(true)
        layoutManager = mng
        adapter = mAdapter
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        val mng = LinearLayoutManager(context)
        mng.setRecycleChildrenOnDetach(true)
        layoutManager = mng
        adapter = mAdapter
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val mng = LinearLayoutManager(context)
        mng.setRecycleChildrenOnDetach(true)
        layoutManager = mng
        adapter = mAdapter
    }

    // Never consume touches so the parent item still receives them
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        super.onTouchEvent(e)
        return false
    }


    /**
     * First read inside each constructor, where it is assigned as the adapter, so it exists from
     * construction on.
     */
    val mAdapter by lazy { ListContentAdapter(context) }

    /**
     * Null or empty input clears the list; otherwise the adapter's items are replaced in full.
     */
    fun bindData(contents: List<BaseContent>?) {
        if (contents.isNullOrEmpty()) {
            mAdapter.clear()
        } else {
            mAdapter.replaceAll(contents)
        }
    }


}
