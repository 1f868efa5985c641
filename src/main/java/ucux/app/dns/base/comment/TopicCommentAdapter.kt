/*
 * Shows topic comments in a RecyclerView and keeps the backing list ordered by the comparator from
 * the shared TopicCommentContext. Each mutation first goes to QuickRecycleAdapter and is then
 * re-sorted. When a row is bound, the context decides whether that comment shows its delete
 * action.
 */
package ucux.app.dns.base.comment

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import ms.view.QuickRecycleAdapter
import ucux.impl.TopicCommentDisplay

open class TopicCommentAdapter(val parentCtx: TopicCommentContext, datas: List<TopicCommentDisplay> = ArrayList()): QuickRecycleAdapter<TopicCommentDisplay,RecyclerView.ViewHolder>(parentCtx.ctx, datas) {

    /**
     * Runs only when itemCount is above one, and sorts mDatas in place.
     */
    private fun sort(){
        if (itemCount > 1){
            mDatas.sortWith(parentCtx.comparator)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return TopicCommentVH(parentCtx.ctx, parent, parentCtx)
    }

    override fun replaceAll(elem: List<TopicCommentDisplay>?) {
        super.replaceAll(elem)
        sort()
    }

    override fun addAll(elem: List<TopicCommentDisplay>?) {
        super.addAll(elem)
        sort()
    }

    override fun add(elem: TopicCommentDisplay?) {
        super.add(elem)
        sort()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val data = getItem(position)
        if (holder is TopicCommentVH){
            holder.bindValue(data, parentCtx.isShowAdapterDelete(data))
        }
    }
}
