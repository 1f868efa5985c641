/*
 * Builds the reply prefix shown before a reply: a label holding the target name, either drawn as a
 * bitmap or styled as gray, non-underlined text. The span's own fields hold the label text and the
 * character range it covers, and the factory uses them to place whichever span it picks.
 */
package ucux.app.dns.base.reply

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import halo.stdlib.android.util.createTextBitmap

import ucux.app.R
import ucux.app.UXApp

class ReplyTextSpan(private val renderContent: String, val extra: Any? = null) : ClickableSpan() {
  var content: String = renderContent

  init {
    content = "回复 $renderContent:"
  }

  var start = 0
  /**
   * Initialized after the init block, so it measures the prefixed label: for "Tom", the label is
   * the reply word, a space, "Tom" and a colon, so end is 7.
   */
  var end = content.length

  override fun onClick(widget: View) {

  }

  override fun updateDrawState(ds: TextPaint) {
    ds.color = DEFAULT_REPLY_COLOR
    ds.isUnderlineText = false
  }

  companion object {
    /**
     * Read once from the application resources when the companion is first touched.
     */
    val DEFAULT_REPLY_COLOR = UXApp.instance().resources.getColor(R.color.gray_text)
    @JvmOverloads
    @JvmStatic
    fun createReplySpannable(ctx: Context, targetContent: String, target: Any? = null): SpannableString {
      val replySpan = ReplyTextSpan(targetContent, target)
      val sb = SpannableString(replySpan.content)

      val tempBitmap = createTextBitmap(replySpan.content
          , UXApp.instance().resources.getDimensionPixelSize(R.dimen.font_small).toFloat()
          , DEFAULT_REPLY_COLOR)

      // With no bitmap, the label stays as text styled by updateDrawState; otherwise the bitmap
      // span covers the same whole-label range and carries the target.
      if (tempBitmap == null) {
        sb.setSpan(replySpan, replySpan.start, replySpan.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      } else {
        val imageSpan = ReplyBitmapSpan(ctx, tempBitmap, extra = target)
        sb.setSpan(imageSpan, replySpan.start, replySpan.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      }

      return sb
    }
  }
}
