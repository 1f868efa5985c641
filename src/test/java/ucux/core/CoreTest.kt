/*
 * Checks two core helpers under Robolectric: turning bitmaps into bytes, saving them, shrinking
 * them for upload, and the image loader handing work to a swappable engine. Native graphics mode
 * makes bitmaps really encode and decode. The loader test swaps the engine set through
 * ImageLoader.init, which outlives the test, so it puts the Glide engine back in a finally block.
 */
package ucux.core

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import ucux.core.integration.imageloader.v2.GlideEngine
import ucux.core.integration.imageloader.v2.ImageLoader
import ucux.core.integration.imageloader.v2.ImageLoaderEngine
import ucux.core.integration.imageloader.v2.loadImageUrl
import ucux.core.util.getBitmapData
import ucux.core.util.saveToFile
import ucux.core.util.toByteArray
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CoreTest {

    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun bitmapsCompressSaveAndShrinkForUpload() {
        // At 3000 pixels this is wider than the 1920 limit checked below, so the upload data must
        // come out scaled down.
        val bmp = Bitmap.createBitmap(3000, 1000, Bitmap.Config.ARGB_8888)
        val bytes = bmp.toByteArray()!!
        assertTrue(bytes.isNotEmpty())
        assertTrue(!bmp.isRecycled)
        val file = File(tmp.root, "a/b.jpg")
        assertTrue(bmp.saveToFile(file.path))
        // Saving is expected to recycle the bitmap, while toByteArray above left it usable.
        assertTrue(bmp.isRecycled)
        val upload = file.path.getBitmapData()
        // Bounds-only decoding fills outWidth without allocating any pixels.
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(upload, 0, upload.size, opts)
        assertTrue(opts.outWidth in 1..1920)
        // A path with no file behind it yields an empty array rather than an exception.
        assertEquals(0, File(tmp.root, "missing.jpg").path.getBitmapData().size)
    }

    @Test
    fun imageLoaderHandsTheAddressAndPlaceholderToItsEngine() {
        val seen = mutableListOf<Any?>()
        ImageLoader.init(object : ImageLoaderEngine {
            override fun load(imageView: ImageView, url: String?, placeHolder: Int, errorPlaceHolder: Int) {
                seen.addAll(listOf(url, placeHolder, errorPlaceHolder))
            }
        })
        try {
            ImageView(RuntimeEnvironment.getApplication()).loadImageUrl(" http://h/a.png ")
            assertEquals(listOf("http://h/a.png", R.drawable.ph_square_img, R.drawable.ph_square_img), seen)
        } finally {
            ImageLoader.init(GlideEngine)
        }
    }
}
