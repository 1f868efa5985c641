package ucux.app.dns.base.topic

import android.view.View
import android.widget.ImageView
import ucux.app.R
import ucux.app.activitys.ShowVideoActivity
import ucux.core.integration.imageloader.ImageLoader
import ucux.entity.content.BaseContent
import ucux.entity.content.VideoContent

/** A video: its thumbnail with a play mark; a tap plays it (downloading it first if needed). */
class VideoLCVH(view: View) : BaseContentVH(view) {
    private val thumb = view.findViewById(R.id.iv_thumb) as ImageView

    override fun bindContent(data: BaseContent) {
        val video = data as? VideoContent ?: return
        ImageLoader.load(video.thumbImg, thumb, R.drawable.ph_img_loading)
        itemView.setOnClickListener {
            it.context.startActivity(ShowVideoActivity.newIntent(it.context,
                    video.localDataUrl.orEmpty(), video.dataUrl.orEmpty(), video.length))
        }
    }
}
