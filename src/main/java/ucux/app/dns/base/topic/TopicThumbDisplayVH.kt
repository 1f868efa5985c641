/*
 * Topic list item that shows a post's attached content in a ListContentView placed inside the base
 * holder's content container. Every instance uses the adapter's shared recycled view pool. Binding
 * hides the content view when there is nothing attached. A list of several items is shortened to
 * its first item plus a MoreContent marker.
 */
package ucux.app.dns.base.topic

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ucux.entity.content.BaseContent
import ucux.entity.content.InfoContent
import ucux.entity.content.ListContent
import ucux.entity.content.MoreContent
import ucux.impl.TopicDisplay

open class TopicThumbDisplayVH : BaseTopicDisplayVH {

    constructor(ctx: Context, parent: ViewGroup?,
                adapterContext: TopicAdapterContext, itemCtx: TopicAdapterItemContext
    ) : super(ctx, parent, itemCtx) {
        // listContentView must already be set by loadRealContentLayout at this point, or lateinit
        // access throws.
        listContentView.setRecycledViewPool(adapterContext.viewPool)
    }

    constructor(itemView: View?, adapterContext: TopicAdapterContext, itemCtx: TopicAdapterItemContext
    ) : super(itemView, itemCtx) {
        listContentView.setRecycledViewPool(adapterContext.viewPool)
    }

    lateinit var listContentView: ListContentView
    override fun loadRealContentLayout(realContentContainer: FrameLayout) {
        listContentView = ListContentView(realContentContainer.context)
        realContentContainer.addView(listContentView)
    }

    override fun bindData(data: TopicDisplay) {
        super.bindData(data)

        val c = data.realContentEntity
        if (c == null) {
            listContentView.visibility = View.GONE
        } else {
            // The check skips a visibility change when the view is already shown.
            if (listContentView.visibility != View.VISIBLE)
                listContentView.visibility = View.VISIBLE

            bindRealContent(c)
        }
    }

    /**
     * Only InfoContent and ListContent are bound, and other types leave whatever the view last
     * showed.
     */
    protected open fun bindRealContent(content: BaseContent) {
        if (content is InfoContent)
            listContentView.bindData(listOf(content))
        else if (content is ListContent) {
            val conts = content.contBeans

            // Three beans bind [first, MoreContent], while one or none bind the list as is.
            if (conts.size > 1) {
                listContentView.bindData(arrayOf<BaseContent>(
                        conts.first(),
                        MoreContent
                ).toList())
            } else
                listContentView.bindData(content.contBeans)
        }
    }
}
