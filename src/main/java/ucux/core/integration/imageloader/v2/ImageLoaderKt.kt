/*
 * ImageView extension that loads a url through ImageLoader, using its default placeholder unless
 * one is given.
 */
@file:JvmName("ImageLoaderKt")

package ucux.core.integration.imageloader.v2

import android.widget.ImageView

@JvmOverloads
fun ImageView.loadImageUrl(url: String?, ph: Int = ImageLoader.DEFAULT_IMAGE_RES) {
	ImageLoader.load(this, url, ph)
}
