/*
 * Holds a thumbnail card's image, title and description views, fills them from a BaseContent and
 * opens the content's url when the card is tapped. bindValue stores the content that the click
 * handler later reads. resetData clears both the views and that stored content, so a click after a
 * reset does nothing. The secondary constructor inflates its own view through ContentViewFactory
 * with no parent.
 */
package ucux.core.widget.contentview

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import ucux.core.R
import ucux.core.app.CoreApp
import ucux.core.integration.imageloader.v2.ImageLoader
import ucux.core.integration.imageloader.v2.loadImageUrl
import ucux.entity.content.BaseContent
import ucux.entity.content.MultiWebPageContent
import ucux.entity.content.VCardContent
import ucux.entity.content.WebPageContent

class ThumbViewVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val thumbImg: ImageView
    val thumbTitle: TextView
    val thumbDes: TextView
    /**
     * Set by bindValue and cleared by resetData; while null, clicks are ignored.
     */
    private var mData: BaseContent? = null

    init {
        thumbImg = itemView.findViewById(R.id.thumb_img) as ImageView
        thumbTitle = itemView.findViewById(R.id.thumb_title) as TextView
        thumbDes = itemView.findViewById(R.id.thumb_desc) as TextView
        itemView.setOnClickListener(::onViewClick)
        // Lets code that holds only the view reach this holder.
        itemView.tag = this
    }


    constructor(ctx: Context) : this(ContentViewFactory.createThumbView(ctx))


    private fun onViewClick(v: View) {
        // Copied to a local so the when can smart-cast it, which a mutable property cannot be.
        val contentData = mData
        contentData?.let {
            val ctx = v.context
            var url = ""
            try {
                // Only these three content types carry a url; any other type leaves it empty and
                // nothing is opened.
                when (contentData) {
                    is WebPageContent -> {
                        url = contentData.url
                    }
                    is MultiWebPageContent -> {
                        url = contentData.url
                    }
                    is VCardContent -> {
                        url = contentData.url
                    }
                }
                if (url.isNotEmpty()) {
                    CoreApp.instance().funcDelegate.resolveUrl(v.context, url)
                }
            } catch (e: Exception) {
                // Errors from resolving the url go to the delegate's alertException instead of
                // propagating out of the click.
                CoreApp.instance().funcDelegate.alertException(ctx, e)
            }
        }
    }


    fun bindValue(content: BaseContent) {
        thumbImg.loadImageUrl(content.thumbImg)
        thumbTitle.text = content.title
        thumbDes.text = content.desc
        mData = content
    }


    fun resetData() {
        mData = null
        // Shows the loader's default image in place of the old thumbnail.
        thumbImg.setImageResource(ImageLoader.DEFAULT_IMAGE_RES)
        thumbTitle.text = ""
        thumbDes.text = ""
    }

}
