/*
 * Builds one single-line TextView per pinned topic, each prefixed with 【置顶】 and wired to the given
 * click and long-click callbacks. Each bindData call removes the old rows first, so calling it
 * again replaces the whole set.
 */
package ucux.app.dns.base.topic

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import halo.stdlib.android.util.dip
import ucux.app.R
import ucux.impl.TopicDisplay

/**
 * The pinned topics above a topic list, one line each; hidden when there are none.
 */
class TopTopicView(ctx: Context) : LinearLayout(ctx) {

    /**
     * Starts hidden until bindData receives at least one topic.
     */
    init {
        orientation = VERTICAL
        visibility = View.GONE
    }

    fun bindData(topics: List<TopicDisplay>?, onClick: (TopicDisplay) -> Unit, onLongClick: (TopicDisplay) -> Unit) {
        removeAllViews()
        visibility = if (topics.isNullOrEmpty()) View.GONE else View.VISIBLE
        topics?.forEach { topic ->
            val row = TextView(context)
            row.setPadding(context.dip(12f), context.dip(10f), context.dip(12f), context.dip(10f))
            row.setSingleLine()
            row.ellipsize = TextUtils.TruncateAt.END
            row.setTextColor(resources.getColor(R.color.black_text))
            // Uses the real content's description, falls back to the topic name when that is null,
            // and uses an empty string when both are null.
            row.text = "【置顶】" + (topic.realContentEntity?.desc ?: topic.name.orEmpty())
            row.setOnClickListener { onClick(topic) }
            // Returning true consumes the long press, so no click follows it.
            row.setOnLongClickListener { onLongClick(topic); true }
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }
}
