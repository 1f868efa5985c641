package ucux.app.dns.base.topic

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import ucux.entity.content.BaseContent
import ucux.frame.emojiutil.EmojiUtil

/** A text item of a topic, emoji codes drawn as emoji. */
class TextLCVH(val view: TextView) : BaseContentVH(view) {

    constructor(ctx: Context, parent: ViewGroup?) : this(ContentVHFactory.createTextView(ctx, parent))

    override fun bindContent(data: BaseContent) {
        view.text = EmojiUtil.instances().transferEmoji(view.context, data.desc)
    }
}
