/*
 * Binds a post's text and pictures into one list row. On every bind, InfoPBContentHolder fills the
 * description with emoji converted and rebuilds a grid of square thumbnails. Tapping a thumbnail
 * opens the image viewer over all of the post's pictures, starting at the tapped one.
 */
package ucux.app.info

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import ucux.app.R
import ucux.app.dns.base.topic.BaseContentVH
import ucux.app.utils.PBIntentUtl
import ucux.core.integration.imageloader.ImageLoader
import ucux.entity.content.BaseContent
import ucux.entity.content.InfoContent
import ucux.frame.bean.ScanEntity
import ucux.frame.bean.ScanItem
import ucux.frame.emojiutil.EmojiUtil

object InfoHolder {

    /**
     * A post (InfoContent): its text, and its pictures three to a row; a picture opens the viewer
     * on all of them.
     */
    class InfoPBContentHolder(inflater: LayoutInflater)
        : BaseContentVH(inflater.inflate(R.layout.adapter_info_pb_content, null)) {

        private val descText = itemView.findViewById(R.id.tv_desc) as TextView
        private val imageGrid = itemView.findViewById(R.id.grid_images) as GridLayout

        init {
            // The layout is inflated without a parent, so its own layout params are dropped; these
            // make the row fill the list's width and wrap its height.
            itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        override fun bindContent(data: BaseContent) {
            // Any other content type leaves the row exactly as it was.
            val info = data as? InfoContent ?: return
            descText.text = EmojiUtil.instances().transferEmoji(descText.context, info.desc)
            descText.visibility = if (info.desc.isNullOrEmpty()) View.GONE else View.VISIBLE

            // Rows are reused, so the previous post's thumbnails must be removed before the new
            // ones are added.
            imageGrid.removeAllViews()
            val images = info.imageList.orEmpty()
            imageGrid.visibility = if (images.isEmpty()) View.GONE else View.VISIBLE
            // Each picture is a quarter of the screen width, with a 2-pixel margin on each side:
            // on a 1080-pixel-wide screen, 270 by 270 pixels.
            val size = itemView.resources.displayMetrics.widthPixels / 4
            images.forEachIndexed { index, image ->
                val iv = ImageView(itemView.context)
                iv.scaleType = ImageView.ScaleType.CENTER_CROP
                iv.layoutParams = GridLayout.LayoutParams().apply { width = size; height = size; setMargins(2, 2, 2, 2) }
                // The thumbnail URL is used first; the local path is used when there is no
                // thumbnail.
                ImageLoader.load(image.thumbImg ?: image.localPath, iv, R.drawable.ph_img_loading)
                iv.setOnClickListener {
                    val entity = ScanEntity()
                    entity.firstPosition = index
                    entity.canDel = false
                    // Each viewer item shows the large URL, or the thumbnail when there is no
                    // large URL, and deleting is turned off.
                    entity.items = images.map { ScanItem(R.drawable.ph_square_img, it.thumbImg, it.lUrl ?: it.thumbImg, 0) }
                    PBIntentUtl.runImageScan(it.context, entity)
                }
                imageGrid.addView(iv)
            }
        }
    }
}
