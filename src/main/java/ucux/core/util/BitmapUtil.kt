/*
 * Nullable Bitmap extensions forwarding to halo.stdlib helpers to encode bytes or save a file,
 * plus a String extension yielding compressed JPEG bytes.
 */
package ucux.core.util

import android.graphics.Bitmap

import halo.stdlib.android.util.getCorrectedCompressImageData
import halo.stdlib.android.util.saveToFile
import halo.stdlib.android.util.toByteArray

@JvmOverloads
fun Bitmap?.toByteArray(needRecycle: Boolean = false, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG, quality: Int = 80): ByteArray? {
    // A null receiver returns null without calling the helper.
    return this?.let { toByteArray(bitmap = it, needRecycle = needRecycle, format = format, quality = quality) }
}

@JvmOverloads
fun Bitmap?.saveToFile(path: String, format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG, quality: Int = 100): Boolean {
    // Always passes needRecycle = true, unlike toByteArray's default of false.
    return saveToFile(
            bitmap = this,
            path = path,
            format = format,
            quality = quality,
            needRecycle = true)
}


/**
 * A null helper result becomes an empty array, so callers check size, not null.
 */
fun String.getBitmapData(): ByteArray = getCorrectedCompressImageData(this, 1920, 1920, 80, Bitmap.CompressFormat.JPEG) ?: byteArrayOf()
