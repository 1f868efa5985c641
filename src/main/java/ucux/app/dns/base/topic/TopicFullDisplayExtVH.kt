/*
 * Full-display view holder that extends the thumbnail topic holder with a bottom section. That
 * section shows a floor number, a clickable list of the users who praised the topic, and its top
 * comments. Both constructors run the same setup after super, then attach the comment list to the
 * shared adapter context. NameClickSpan objects are recycled through
 * adapterContext.favNameSpanStack. renderFavText removes the spans left from the previous bind,
 * pushes them onto the stack, and pops them again when it builds the new name list.
 */
package ucux.app.dns.base.topic

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView

import ucux.app.R
import ucux.app.components.NameClickSpan
import ucux.entity.content.BaseContent
import ucux.entity.content.InfoContent
import ucux.entity.content.ListContent
import ucux.frame.manager.SkinRes
import ucux.impl.TopicDisplay

class TopicFullDisplayExtVH : TopicThumbDisplayVH {

    lateinit var extStub: ViewStub

    lateinit var floorText: TextView

    lateinit var favText: TextView

    lateinit var commentListView: TopCommentListView

    lateinit var adapterContext: TopicAdapterContext

    constructor(ctx: Context,
                parent: ViewGroup?,
                adapterContext: TopicAdapterContext,
                itemCtx: TopicAdapterItemContext
    ) : super(ctx, parent, adapterContext, itemCtx) {
        // itemView must be non-null here. Otherwise the lateinit views are never assigned, and the
        // attach call below throws.
        itemView?.let {
            extStub = it.findViewById(R.id.bottom_viewstub) as ViewStub
            // The stub is inflated once, when the holder is built, so later binds only update the
            // views.
            extStub.inflate()
            floorText = it.findViewById(R.id.index_text) as TextView
            floorText.visibility = View.VISIBLE
            favText = it.findViewById(R.id.zaned_text) as TextView
            // Without a movement method, the NameClickSpan ranges in this text would not receive
            // taps.
            favText.movementMethod = LinkMovementMethod.getInstance()
            commentListView = it.findViewById(R.id.commentList) as TopCommentListView
        }

        this.adapterContext = adapterContext
        commentListView.attach(adapterContext)
    }

    constructor(itemView: View?,
                adapterContext: TopicAdapterContext,
                itemCtx: TopicAdapterItemContext
    ) : super(itemView, adapterContext, itemCtx) {
        this.itemView?.let {
            extStub = it.findViewById(R.id.bottom_viewstub) as ViewStub
            extStub.inflate()
            floorText = it.findViewById(R.id.index_text) as TextView
            floorText.visibility = View.VISIBLE
            favText = it.findViewById(R.id.zaned_text) as TextView
            favText.movementMethod = LinkMovementMethod.getInstance()
            commentListView = it.findViewById(R.id.commentList) as TopCommentListView
        }
        this.adapterContext = adapterContext
        commentListView.attach(adapterContext)
    }

    override fun bindData(data: TopicDisplay) {
        super.bindData(data)

        // For example, floorNo 3 renders as "3楼".
        floorText.text = "${data.floorNo}楼"

        renderFavText(favText, data)

        commentListView.bindData(data.top5Comment)
    }

    /**
     * Only InfoContent, which is wrapped as a one-item list, and ListContent, which supplies its
     * contBeans, reach listContentView. Any other content leaves it unchanged.
     */
    override fun bindRealContent(content: BaseContent) {

        if (content is InfoContent) {
            listContentView.bindData(listOf(content))
        } else if (content is ListContent){
            listContentView.bindData(content.contBeans)
        }
    }

    override fun updateForFavClick(data: TopicDisplay) {
        mItemCtx.updateForFavClick(data, true)
    }

    private fun renderFavText(zanedText: TextView, data: TopicDisplay) {
        //reformat zanedText
        zanedText.editableText?.let {
            // Spans from the previous bind are detached and pushed onto the shared stack, so
            // holders across the adapter can reuse them.
            val usedSpans = it.getSpans(0, zanedText.text.length, NameClickSpan::class.java)
            if (usedSpans.isNotEmpty()) {
                for (sp in usedSpans) {
                    zanedText.editableText.removeSpan(sp)
                    adapterContext.favNameSpanStack.push(sp)
                }
            }
        }

        with(data.top5Praises) {
            // A null or empty praise list hides the view and returns before any span is taken from
            // the stack.
            if (this == null || this.isEmpty()) {
                zanedText.visibility = View.GONE
                return
            }

            zanedText.visibility = View.VISIBLE

            var strBuilder = StringBuilder()
            var lastEnd = 0
            val clickSpans = ArrayList<NameClickSpan>(this.size)

            // At most five names are shown, with "、" after every name but the last. Each span
            // covers its name plus that separator. For names A and B, the text is "A、B", A's span
            // is [0,2) and B's span is [2,3).
            for (i in 0..minOf(5, this.size) - 1) {
                val praise = this[i]
                val curName = if (i == minOf(5, this.size) - 1) {
                    praise.uName
                } else {
                    praise.uName + "、"
                }

                val curClickSpan: NameClickSpan
                // A span taken from the stack is reset with changeData. A new span is created only
                // when the stack is empty.
                if (!adapterContext.favNameSpanStack.empty()) {
                    curClickSpan = adapterContext.favNameSpanStack.pop()
                    curClickSpan.changeData(lastEnd, lastEnd + curName.length, praise.uid)
                } else {
                    curClickSpan = NameClickSpan(lastEnd, lastEnd + curName.length, praise.uid,
                            SkinRes.getThemeTextColor(zanedText.context))
                }

                lastEnd += curName.length
                clickSpans.add(curClickSpan)
                strBuilder.append(curName)
            }

            with((SpannableStringBuilder(strBuilder.toString()))) {

                clickSpans.forEach {
                    // The spans are set before the suffix is appended, using the ranges recorded
                    // during the loop.
                    this.setSpan(it, it.startIndex, it.endIndex, 0)
                }

                // If favCnt is above 5, the total count is appended; for example, favCnt 12 adds
                // "等12人觉得很赞.". Otherwise only the short phrase is appended.
                if (data.favCnt > 5) {
                    append("等")
                    append(data.favCnt.toString())
                    append("人觉得很赞.")
                } else {
                    append("觉得很赞.")
                }

                // The SPANNABLE buffer type keeps the click spans attached to the displayed text.
                zanedText.setText(this, TextView.BufferType.SPANNABLE)
            }
        }
    }
}
