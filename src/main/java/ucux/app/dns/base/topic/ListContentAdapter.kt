package ucux.app.dns.base.topic

import android.content.Context
import android.view.ViewGroup
import ms.view.QuickRecycleAdapter
import ucux.entity.content.BaseContent
import ucux.enums.ContentType

class ListContentAdapter(val ctx: Context, contents: List<BaseContent> = ArrayList()) : QuickRecycleAdapter<BaseContent, BaseContentVH>(ctx, contents) {

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BaseContentVH {
        return ContentVHFactory.createLCVH(ctx, parent, viewType)
    }

    override fun onBindViewHolder(holder: BaseContentVH?, position: Int) {
        // A null holder is skipped.
        holder?.bindContent(getItem(position))
    }
    /**
     * These codes are the viewType passed to ContentVHFactory.createLCVH. Any type not listed maps
     * to 0.
     */
    override fun getItemViewType(position: Int): Int {
        val model = getItem(position)
        when (model.type) {
            ContentType.Text -> return 11
            ContentType.Image -> return 12
            ContentType.More -> return 10
            ContentType.Info -> return 101
            ContentType.Puzzle -> return 14
            ContentType.Video -> return 15
            ContentType.ImgVoice -> return 13
            else -> {}
        }
        return 0
    }

}
