/*
 * Single entry point that forwards loads to a swappable engine, Glide by default. Calling init
 * replaces the engine for all later loads.
 */
package ucux.core.integration.imageloader.v2

import android.widget.ImageView

import ucux.core.R

object ImageLoader {

	private lateinit var mEngine: ImageLoaderEngine

	val DEFAULT_IMAGE_RES = R.drawable.ph_square_img

	init {
		init(GlideEngine)
	}

	fun init(engine: ImageLoaderEngine) {
		mEngine = engine
	}


	@JvmOverloads
	fun load(imageView: ImageView, url: String?, ph: Int = DEFAULT_IMAGE_RES) {
		// The url is passed through replaceIconSet first, and ph serves as both the loading and
		// the error image.
		mEngine.load(imageView, url.replaceIconSet(), ph, ph)
	}

}
