package ucux.frame.manager

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.support.v4.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import ucux.core.integration.imageloader.ImageLoaderBitmapListener

/**
 * Loads an image of a screen and reads a QR code in it.
 */
abstract class ImageScanQrCodeHelper(ctx: FragmentActivity) {

    abstract val ctx: FragmentActivity

    /**
     * Loads the image at url as a bitmap of at most w x h pixels.
     */
    fun getBitmap(url: String?, w: Int, h: Int, l: ImageLoaderBitmapListener) {
        if (url.isNullOrEmpty()) {
            l.onImageFileLoadFailed(IllegalArgumentException("图片地址为空"))
            return
        }
        Glide.with(ctx).load(url).asBitmap().into(object : SimpleTarget<Bitmap>(w, h) {
            override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>?) {
                l.onImageFileLoadSuccess(resource)
            }

            override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                l.onImageFileLoadFailed(e)
            }
        })
    }

    /**
     * Decodes a QR code in the bitmap off the main thread; cb gets its text on the main thread,
     * "" when the bitmap holds none.
     */
    fun resolveBitmapForQrCode(bmp: Bitmap, cb: (String) -> Unit) {
        Observable.fromCallable { decode(bmp) }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ cb(it) }, { it.printStackTrace(); cb("") })
    }

    private fun decode(bmp: Bitmap): String {
        val pixels = IntArray(bmp.width * bmp.height)
        bmp.getPixels(pixels, 0, bmp.width, 0, 0, bmp.width, bmp.height)
        val source = RGBLuminanceSource(bmp.width, bmp.height, pixels)
        return try {
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))).text ?: ""
        } catch (e: NotFoundException) {
            ""
        }
    }
}
