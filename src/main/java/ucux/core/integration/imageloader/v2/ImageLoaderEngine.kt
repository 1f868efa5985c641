/*
 * Backend contract that ImageLoader calls; a new implementation is installed through
 * ImageLoader.init.
 */
package ucux.core.integration.imageloader.v2

import android.widget.ImageView

interface ImageLoaderEngine {

	fun load(imageView: ImageView, url: String?, placeHolder: Int, errorPlaceHolder: Int)
}
