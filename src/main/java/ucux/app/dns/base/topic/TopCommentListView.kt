/*
 * A RecyclerView for a floor's top comments. attach wires it to the shared view pool and a
 * TopCommentAdapter, and bindData then shows or hides it for each floor. attach must run first;
 * before that mAdapter is null and bindData only changes visibility.
 */
package ucux.app.dns.base.topic

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import ucux.impl.TopicCommentDisplay

/**
 * The first comments of a floor, under the floor's content; hidden when there are none.
 */
class TopCommentListView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private var mAdapter: TopCommentAdapter? = null

    fun attach(ctx: TopicAdapterContext) {
        // Sharing the pool lets comment rows be reused across the lists of different floors.
        setRecycledViewPool(ctx.viewPool)
        layoutManager = LinearLayoutManager(context)
        mAdapter = TopCommentAdapter(context, ctx).also { adapter = it }
    }

    fun bindData(comments: List<TopicCommentDisplay>?) {
        if (comments.isNullOrEmpty()) {
            visibility = View.GONE
            // Clearing as well as hiding keeps a reused view from holding the previous floor's
            // comments.
            mAdapter?.clear()
        } else {
            visibility = View.VISIBLE
            mAdapter?.replaceAll(comments)
        }
    }
}
