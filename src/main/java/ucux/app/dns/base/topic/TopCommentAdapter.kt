/*
 * Lists a topic's top comments, each shown by a TopCommentVH built with the shared
 * TopicAdapterContext. Every item reports the same inner-comment view type. createVHView builds a
 * black-text TextView whose links respond to taps.
 */
package ucux.app.dns.base.topic

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import android.widget.TextView
import halo.stdlib.android.util.dip
import ms.view.QuickRecycleAdapter
import ucux.app.R
import ucux.impl.TopicCommentDisplay

class TopCommentAdapter(val ctx: Context, val parentCtx: TopicAdapterContext,
                        comments: List<TopicCommentDisplay> = ArrayList())
    : QuickRecycleAdapter<TopicCommentDisplay, TopCommentVH>(ctx, comments) {

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): TopCommentVH {
        // parent and viewType are ignored; the holder is built only from ctx and parentCtx.
        return TopCommentVH(ctx, parentCtx)
    }

    override fun onBindViewHolder(holder: TopCommentVH?, position: Int) {
        holder?.bindData(getItem(position))
    }

    override fun getItemViewType(position: Int): Int {
        return TopicDisplayAdapter.VT_CONTENT_INNER_COMMENT
    }

    companion object {

        internal fun createVHView(ctx: Context): TextView {
            val txt = TextView(ctx)
            txt.setTextColor(ctx.resources.getColor(R.color.black_text))
            // Only the left padding goes through dip; the top and bottom values of 8 are passed to
            // setPadding as they are, in pixels.
            txt.setPadding(ctx.dip(3f), 8, 0, 8)
            // LinkMovementMethod makes links in the text respond to taps.
            txt.movementMethod = LinkMovementMethod.getInstance()
            return txt
        }
    }
}
