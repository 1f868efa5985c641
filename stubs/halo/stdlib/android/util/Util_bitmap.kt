// Stand-in for the maker's halo stdlib (not served): bitmap compression and files.
package halo.stdlib.android.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

fun toByteArray(bitmap: Bitmap, needRecycle: Boolean, format: Bitmap.CompressFormat, quality: Int): ByteArray {
    val out = ByteArrayOutputStream()
    bitmap.compress(format, quality, out)
    if (needRecycle) bitmap.recycle()
    return out.toByteArray()
}

fun saveToFile(bitmap: Bitmap?, path: String, format: Bitmap.CompressFormat, quality: Int, needRecycle: Boolean): Boolean {
    if (bitmap == null) return false
    return try {
        File(path).parentFile?.mkdirs()
        FileOutputStream(path).use { bitmap.compress(format, quality, it) }
    } catch (e: Exception) {
        false
    } finally {
        if (needRecycle) bitmap.recycle()
    }
}

/** Reads an image file scaled down to fit maxW x maxH, turned upright by its EXIF orientation, compressed. */
fun getCorrectedCompressImageData(path: String, maxW: Int, maxH: Int, quality: Int, format: Bitmap.CompressFormat): ByteArray? {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(path, bounds)
    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
    var sample = 1
    while (bounds.outWidth / (sample * 2) >= maxW || bounds.outHeight / (sample * 2) >= maxH) sample *= 2
    var bmp = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample }) ?: return null
    val degree = try {
        when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }
    } catch (e: Exception) { 0f }
    val scale = minOf(1f, maxW.toFloat() / bmp.width, maxH.toFloat() / bmp.height)
    if (degree != 0f || scale < 1f) {
        val m = Matrix().apply { postScale(scale, scale); postRotate(degree) }
        val turned = Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, m, true)
        if (turned != bmp) bmp.recycle()
        bmp = turned
    }
    return toByteArray(bmp, true, format, quality)
}
