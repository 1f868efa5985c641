/*
 * Adapts a list of BaseContent entries to a RecyclerView. Each entry's ContentType is mapped to a
 * view type constant from TopicDisplayAdapter, and ContentVHFactory creates the holder for that
 * type. Each holder then draws its entry through bindContent.
 */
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
     * Seven content types map to their own view types; any other type falls through to VT_UNKNOW,
     * which is passed to createLCVH like the rest.
     */
    override fun getItemViewType(position: Int): Int {
        val model = getItem(position)
        when (model.type) {
            ContentType.Text -> return TopicDisplayAdapter.VT_CONTENT_TEXT
            ContentType.Image -> return TopicDisplayAdapter.VT_CONTENT_IMAGE
            ContentType.More -> return TopicDisplayAdapter.VT_CONTENT_MORE
            ContentType.Info -> return TopicDisplayAdapter.VT_CONTENT_INFOCONTENT
            ContentType.Puzzle -> return TopicDisplayAdapter.VT_CONTENT_PUZZLE
            ContentType.Video -> return TopicDisplayAdapter.VT_CONTENT_VIDEO
            ContentType.ImgVoice -> return TopicDisplayAdapter.VT_CONTENT_IMGVOICE
            else -> {}
        }
        return TopicDisplayAdapter.VT_UNKNOW
    }

}
