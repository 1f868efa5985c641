package ucux.app.components

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import ucux.app.circle.UserMoreTopicListActivity
import ucux.app.v4.activitys.contact.contactdetail.DetailType

/**
 * A user's name inside a text, drawn in color without underline; a tap opens the user's page.
 * Spans are reused between rows through changeData.
 */
class NameClickSpan(start: Int, end: Int, private var uid: Long, private val color: Int) : ClickableSpan() {

    var startIndex = start
        private set
    var endIndex = end
        private set

    fun changeData(start: Int, end: Int, uid: Long) {
        startIndex = start
        endIndex = end
        this.uid = uid
    }

    override fun onClick(widget: View) = openUser(widget.context, uid, DetailType.FBlog)

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }

    companion object {
        fun openUser(ctx: Context, uid: Long, type: DetailType) {
            if (uid <= 0) return
            when (type) {
                DetailType.FBlog -> ctx.startActivity(UserMoreTopicListActivity.newIntent(uid))
            }
        }
    }
}
