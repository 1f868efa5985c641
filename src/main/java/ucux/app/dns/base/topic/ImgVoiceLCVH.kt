/*
 * Binds an image content item. The thumbnail loads with a placeholder, a tap opens the image
 * viewer, and the description line appears only when there is text.
 */
package ucux.app.dns.base.topic

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ucux.app.R
import ucux.app.utils.PBIntentUtl
import ucux.core.integration.imageloader.ImageLoader
import ucux.entity.content.BaseContent
import ucux.entity.content.ImageContent
import ucux.frame.bean.ScanEntity

/** An image with its spoken note: the picture (tap opens the viewer) and the note's text. */
class ImgVoiceLCVH(view: View) : BaseContentVH(view) {
    private val image = view.findViewById(R.id.iv_img) as ImageView
    private val desc = view.findViewById(R.id.tv_desc) as TextView

    override fun bindContent(data: BaseContent) {
        ImageLoader.load(data.thumbImg, image, R.drawable.ph_img_loading)
        image.setOnClickListener {
            // The viewer gets a new ImageContent whose thumbImg and lUrl both take data.thumbImg.
            PBIntentUtl.runImageScan(it.context, ScanEntity.newEntity(ImageContent().apply { thumbImg = data.thumbImg; lUrl = data.thumbImg }))
        }
        desc.text = data.desc
        // A null or empty description hides the view, so no blank line remains.
        desc.visibility = if (data.desc.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
