/*
 * Binds a topic comment into one TextView as "name:text", where only the name carries a clickable
 * NameClickSpan. Spans are recycled through the stack in the shared adapter context. Each bind
 * first pushes any spans on the view's editable text, then pops one to reuse or creates a new one.
 */
package ucux.app.dns.base.topic

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.widget.TextView
import ucux.app.components.NameClickSpan
import ucux.frame.emojiutil.EmojiUtil
import ucux.frame.manager.SkinRes
import ucux.impl.TopicCommentDisplay

class TopCommentVH(ctx:Context, val parentCtx:TopicAdapterContext): RecyclerView.ViewHolder(TopCommentAdapter.createVHView(ctx)) {

  fun bindData(data:TopicCommentDisplay){
    // If the item view is not a TextView, nothing is bound.
    val textView = itemView as? TextView ?: return

    // hand the spans of the previous binding back to the shared pool for reuse
    val editCur = textView.editableText
    if(editCur!=null){
      val curSpan = editCur.getSpans(0,textView.text.length, NameClickSpan::class.java)
      if(curSpan.isNotEmpty()){
        for(span in curSpan){
          parentCtx.favNameSpanStack.push(span)
        }
      }
    }


    val sb = StringBuilder()
    sb.append(data.displayUserName?:"")
    val indexStart = 0
    // The span covers only the name. For example, "Amy" gives the range 0..3, so the colon and the
    // comment text are not clickable.
    val indexEnd = sb.length
    val span = when {
      parentCtx.favNameSpanStack.isNotEmpty() -> {
        parentCtx.favNameSpanStack.pop().apply {
          changeData(indexStart, indexEnd, data.displayUid)
        }
      }
      else -> {
        NameClickSpan(indexStart, indexEnd, data.displayUid, SkinRes.getThemeTextColor(textView.context))
      }
    }

    sb.append(":")
    sb.append(data.displayText)

    val spanString = SpannableStringBuilder(sb.toString())
    // The range is read back from the span itself, so a reused span must have been given the new
    // indexes first.
    spanString.setSpan(span, span.startIndex, span.endIndex, 0)

    textView.text = EmojiUtil.instances().transferEmoji(textView.context, spanString)
  }
}
