package ucux.app.dns.base.topic

import android.support.v7.widget.RecyclerView
import android.view.View
import ucux.entity.content.BaseContent

/** Holder of one content item inside a topic row. */
abstract class BaseContentVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bindContent(data: BaseContent)
}
