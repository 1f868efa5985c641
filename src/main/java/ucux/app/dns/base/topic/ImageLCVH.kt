/*
 * Shows one image entry of a content list at four fifths of the screen width and starts an image
 * scan for it on tap. bindContent stores the ImageContent in the view's tag, and the click handler
 * reads it back from there. A click therefore only does something after a bind with image data.
 */
package ucux.app.dns.base.topic

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import ucux.app.R
import ucux.app.utils.PBIntentUtl
import ucux.core.integration.imageloader.ImageLoader
import ucux.entity.content.BaseContent
import ucux.entity.content.ImageContent
import ucux.frame.app.showExceptionMsg
import ucux.frame.bean.ScanEntity

class ImageLCVH(val view: ImageView) : BaseContentVH(view) {
    init {
        var params = view.layoutParams
        val dm = view.context.resources.displayMetrics
        // The division runs first: on a 1080-pixel-wide screen, 1080 / 5 = 216, times 4 gives 864
        // pixels.
        val imgWidth = dm.widthPixels / 5 * 4
        // A fresh view may have no layout params yet, so new ones get the computed width and a
        // wrapping height.
        if (params == null) {
            params = ViewGroup.LayoutParams(imgWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            params.width = imgWidth
        }
        view.layoutParams = params
        view.setOnClickListener { onImageClick(it) }
    }

    private fun onImageClick(view: View?) {
        if (view == null || view.context == null) return
        // Any failure while building or starting the scan is printed and shown to the user rather
        // than thrown.
        try {
            val data = view.getTag(R.id.tag_data) as? ImageContent
            if (data != null) {
                PBIntentUtl.runImageScan(view.context, ScanEntity.newEntity(data))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            e.showExceptionMsg(view.context)
        }
    }

    override fun bindContent(data: BaseContent) {
        // Cancels any pending load for this view before it is bound again.
        ImageLoader.cancel(view)
        if (data is ImageContent) {
            view.visibility = View.VISIBLE
            ImageLoader.load(data.thumbImg, view, R.drawable.ph_img_loading)
            view.setTag(R.id.tag_data, data)
        } else {
            view.setTag(R.id.tag_data, null)
            view.visibility = View.GONE
        }
    }

}
