/*
 * Shows the head topic: the shared topic layout from the base holder plus a nested ListContentView
 * with the topic's real content. loadRealContentLayout must run before bindData, because
 * listContentView is lateinit and bindData reads it. bindData then fills the list from an
 * InfoContent or ListContent, or hides it when there is none.
 */
package ucux.app.dns.base.topic

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import ucux.app.R
import ucux.entity.content.BaseContent
import ucux.entity.content.InfoContent
import ucux.entity.content.ListContent
import ucux.impl.TopicDisplay

class HeadTopicVH(ctx: Context, parent: ViewGroup?, parentCtx: TopicAdapterItemContext) : BaseTopicDisplayVH(ctx, parent, parentCtx) {

    /**
     * Shows the fixed index label and clears the item's click and long-click listeners, so tapping
     * the head item does nothing by itself.
     */
    init {
        val indexTxt = itemView.findViewById(R.id.index_text) as TextView
        indexTxt.visibility = View.VISIBLE
        indexTxt.text = "楼主"
        itemView.setOnClickListener(null)
        itemView.setOnLongClickListener(null)
    }

    /**
     * Set only by loadRealContentLayout; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listContentView: ListContentView
    override fun loadRealContentLayout(realContentContainer: FrameLayout) {
        listContentView = ListContentView(realContentContainer.context)
        realContentContainer.addView(listContentView)
    }

    override fun bindData(data: TopicDisplay) {
        super.bindData(data)
        val realContent = data.realContentEntity
        if (realContent == null) {
            listContentView.visibility = View.GONE
        } else {
            // A recycled holder may have hidden the list for a topic without content, so the list
            // is shown again here before binding.
            if (listContentView.visibility != View.VISIBLE) {
                listContentView.visibility = View.VISIBLE
            }
            bindRealContent(realContent)
        }
    }



    /**
     * An InfoContent is wrapped in a one-item list and a ListContent passes its contBeans; any
     * other type leaves the list showing whatever it held before.
     */
    private fun bindRealContent(realContent: BaseContent) {

        if(realContent is InfoContent) {
            listContentView.bindData(listOf(realContent))
        }
        else if(realContent is ListContent){
            listContentView.bindData(realContent.contBeans)
        }
    }

    override fun updateForFavClick(data: TopicDisplay) {
        mItemCtx.updateForFavClick(data, true)
    }

}
