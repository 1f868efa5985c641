/*
 * Adds a header row at adapter position 0 that shows mainTopic, with the sorted comments below it.
 * Comment positions are shifted by one: the item count adds one, while the view type and binding
 * subtract one before handing off to TopicCommentAdapter. Position 0 gets its own view type and a
 * CommentHeadTopicVH.
 */
package ucux.app.dns.base.comment

import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import ucux.impl.TopicCommentDisplay
import ucux.impl.TopicDisplay

class TopicCommentHeadAdapter(
        val mainTopic: TopicDisplay,
        parentCtx: TopicCommentContext,
        datas: List<TopicCommentDisplay> = ArrayList())
    : TopicCommentAdapter(parentCtx, datas) {
    companion object {
        fun newAdapter(
                topic: TopicDisplay,
                parentCtx: TopicCommentContext,
                datas: List<TopicCommentDisplay> = ArrayList())
                : TopicCommentHeadAdapter {
            return TopicCommentHeadAdapter(topic, parentCtx, datas)
        }

        private const val TYPE_HEADER = 1;
    }

    override fun getItemCount(): Int {
        return super.getItemCount() + 1
    }

    /**
     * Positions come here already shifted by onBindViewHolder. An index at or past the comment
     * count is lowered by one more, so with three comments getItem(3) reads comment 2.
     */
    override fun getItem(position: Int): TopicCommentDisplay {
        if (position >= super.getItemCount()) {
            return super.getItem(position - 1);
        }
        return super.getItem(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> return CommentHeadTopicVH(parentCtx.ctx, parent, parentCtx)
            else -> {
                return super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (position == 0) {
            if (holder is CommentHeadTopicVH) {
                holder.bindData(mainTopic);
            }
        } else {
            // Subtracting one turns the adapter position into a comment index, so position 1 binds
            // the first comment.
            super.onBindViewHolder(holder, position - 1)
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return super.getItemViewType(position - 1);
        }
    }
}
