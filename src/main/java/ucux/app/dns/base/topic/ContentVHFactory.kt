/*
 * Builds the view holder for each topic content view type code, and provides helpers that create
 * plain and "more" text views. Types that need a layout are inflated against the parent. Image and
 * "more" views are constructed in code instead.
 */
package ucux.app.dns.base.topic

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import ucux.app.R
import ucux.app.info.InfoHolder

object ContentVHFactory {

    // type: 10 more, 11 text, 12 image, 13 voice, 14 puzzle, 15 video, 101 info content
    internal fun createLCVH(ctx: Context, parent: ViewGroup?, type: Int): BaseContentVH {
        // Any unmatched type falls back to a TextLCVH built from the shared text layout, so
        // unknown codes still render.
        return when (type) {
            TopicDisplayAdapter.VT_CONTENT_TEXT -> TextLCVH(ctx, parent)
            // The image view is built without a parent, so it carries no layout params from one.
            TopicDisplayAdapter.VT_CONTENT_IMAGE -> ImageLCVH(ImageView(ctx).apply { scaleType = ImageView.ScaleType.FIT_CENTER })
            TopicDisplayAdapter.VT_CONTENT_IMGVOICE -> {
                val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // Inflating with the parent but attachToRoot false applies the parent's layout
                // params without adding the view, which leaves the RecyclerView to attach it.
                val view = inflater.inflate(R.layout.adapter_dns_editor_content_audio, parent, false)
                ImgVoiceLCVH(view)
            }
            TopicDisplayAdapter.VT_CONTENT_VIDEO -> {
                val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view = inflater.inflate(R.layout.adapter_dns_editor_content_video, parent, false)
                VideoLCVH(view)
            }
            TopicDisplayAdapter.VT_CONTENT_PUZZLE -> {
                val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view = inflater.inflate(R.layout.adapter_dns_editor_content_puzzle, parent, false)
                PuzzleLCVH(view)
            }
            TopicDisplayAdapter.VT_CONTENT_MORE -> MoreLCVH(ctx = ctx)
            TopicDisplayAdapter.VT_CONTENT_INFOCONTENT -> {
                val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // Only the inflater is passed here, and the holder inflates its own view.
                InfoHolder.InfoPBContentHolder(inflater)
            }
            else -> {
                val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val view = inflater.inflate(R.layout.view_ux_text_view, parent, false) as TextView
                TextLCVH(view)
            }
        }
    }

    fun createTextView(ctx: Context, parent: ViewGroup? = null): TextView {
        // With a parent, the XML root's layout params are resolved against that parent. With a
        // null root they are dropped, and the caller must set them.
        val view = if (parent != null) {
            val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            inflater.inflate(R.layout.view_ux_text_view, parent, false) as TextView
        } else {
            val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            inflater.inflate(R.layout.view_ux_text_view, null) as TextView
        }
        return view
    }

    fun createMoreView(ctx: Context): TextView {
        // Built in code rather than inflated: blue text at 14, and since the textSize setter uses
        // scaled pixels, that is 14sp.
        return TextView(ctx).apply {
            setTextColor(ctx.resources.getColor(R.color.blue))
            textSize = 14f
        }
    }

}
