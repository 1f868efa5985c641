package ucux.core.widget.contentview

import android.view.View
import android.widget.ImageView

import ucux.core.app.CoreApp
import ucux.core.integration.imageloader.v2.loadImageUrl
import ucux.entity.content.ImageContent

/**
 * One image of a content: its thumbnail (or the image itself) in the view; a tap opens the image
 * viewer.
 */
class SingleImageContentVH(val imageView: ImageView) {

    private var mData: ImageContent? = null

    init {
        imageView.setOnClickListener(::onImageClick)
    }

    fun bindData(content: ImageContent) {
        mData = content
        val local = content.localPath
        imageView.loadImageUrl(if (!local.isNullOrEmpty() && java.io.File(local).exists()) local
                               else content.thumbImg ?: content.lUrl)
    }

    private fun onImageClick(v: View) {
        val content = mData ?: return
        try {
            CoreApp.instance().funcDelegate.scanImage(v.context, content)
        } catch (e: Exception) {
            CoreApp.instance().funcDelegate.alertException(v.context, e)
        }
    }
}
