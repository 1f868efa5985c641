/*
 * Image engine backed by Glide. It loads the url with every disk cache strategy enabled, shows the
 * given placeholder and error images, and skips the fade animation.
 */
package ucux.core.integration.imageloader.v2

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

object GlideEngine : ImageLoaderEngine {

	override fun load(imageView: ImageView, url: String?, placeHolder: Int, errorPlaceHolder: Int) {
		Glide.with(imageView.context)
				.load(url)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(placeHolder)
				.error(errorPlaceHolder)
				.dontAnimate()
				.into(imageView)
	}

}
