/*
 * Header view holder that shows the parent topic above its comments. The init block shows the
 * floor label, hides the favourite checkbox and removes the item's click and long-click listeners.
 * loadRealContentLayout puts a ListContentView into the container, and bindData fills the header
 * fields, the floor label and that list.
 */
package ucux.app.dns.base.comment

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import ucux.app.R
import ucux.app.dns.base.topic.BaseTopicDisplayVH
import ucux.app.dns.base.topic.ListContentView
import ucux.app.dns.base.topic.TopicAdapterItemContext
import ucux.core.integration.imageloader.ImageLoader
import ucux.entity.content.BaseContent
import ucux.entity.content.InfoContent
import ucux.entity.content.ListContent
import ucux.impl.TopicDisplay

class CommentHeadTopicVH(ctx: Context, parent: ViewGroup?, parentCtx: TopicAdapterItemContext)
    : BaseTopicDisplayVH(ctx, parent, parentCtx) {
    lateinit var listContentView: ListContentView
    lateinit var floorText: TextView

    init {
        floorText = (itemView.findViewById(R.id.index_text) as TextView)
        floorText.visibility = View.VISIBLE
        favCheck.visibility = View.GONE
        itemView.setOnClickListener(null)
        itemView.setOnLongClickListener(null)
    }

    /**
     * listContentView is lateinit and bindData reads it, so this must run before any bind.
     */
    override fun loadRealContentLayout(realContentContainer: FrameLayout) {
        listContentView = ListContentView(realContentContainer.context)
        realContentContainer.addView(listContentView)
    }

    /**
     * bindData does nothing while this is true.
     */
    var isUiValueSet = false
    override fun bindData(data: TopicDisplay) {
        if (!isUiValueSet) {
            ImageLoader.load(data.pic, avatarImage, data.defaultPic)
            nameText.text = data.name
            dateText.text = data.dateString
            tagView.visibility = if (data.isHotArtical) View.VISIBLE else View.GONE
            leavText.tag = data
            leavText.text = "回复"
            // For example, floorNo 3 gives "3楼".
            floorText.text = "${data.floorNo}楼"
            val reply = data.realContentEntity
            if (reply == null) {
                listContentView.visibility = View.GONE
            } else {
                if (listContentView.visibility != View.VISIBLE)
                    listContentView.visibility = View.VISIBLE
                bindRealContent(reply)
            }
        }
    }

    /**
     * An InfoContent is shown as a one-item list, and a ListContent shows its contBeans; any other
     * type leaves the view unchanged.
     */
    private fun bindRealContent(content: BaseContent) {
        if (content is InfoContent) {
            listContentView.bindData(listOf(content))
        } else if (content is ListContent) {
            listContentView.bindData(content.contBeans)
        }
    }

    override fun updateForFavClick(data: TopicDisplay) {
        // Passes true for postUpdateItemEvent.
        mItemCtx.updateForFavClick(data, true)
    }

}
