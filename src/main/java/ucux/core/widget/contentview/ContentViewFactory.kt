/*
 * Inflates the thumb card layout used by ThumbViewVH and creates bare image views. The thumb view
 * takes its layout params from the parent when one is given, otherwise from an explicit set.
 */
package ucux.core.widget.contentview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import ucux.core.R

object ContentViewFactory {
    fun createThumbView(ctx: Context, parent: ViewGroup? = null): View {
        return parent.let {
            if (it != null) {

                val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // attachToRoot is false: the parent only supplies layout params, and the caller
                // still adds the view.
                inflater.inflate(R.layout.layout_content_view_thumb_view, it, false)
            } else {
                val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

                // Inflating with a null root drops the XML root's layout params, so full width and
                // wrap-content height are set by hand.
                val v = inflater.inflate(R.layout.layout_content_view_thumb_view, null)
                v.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                v
            }
        }
    }

    fun createImageContentView(ctx: Context): ImageView {
        return ImageView(ctx)
    }
}
