package ucux.app.dns.base.topic

import android.content.Context
import android.widget.TextView
import ucux.entity.content.BaseContent

/** The marker after the first item of a topic that holds more. */
class MoreLCVH(ctx: Context) : BaseContentVH(ContentVHFactory.createMoreView(ctx)) {
    override fun bindContent(data: BaseContent) {
        (itemView as TextView).text = "查看全文..."
    }
}
