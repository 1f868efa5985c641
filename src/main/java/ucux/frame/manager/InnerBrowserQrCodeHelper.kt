/*
 * Lets a long press on an image in a WebView offer to read a QR code from it. Registering a view
 * makes this object its touch and long-click listener. onTouch only records the raw touch position
 * and lets the event continue. onLongClick checks the WebView hit-test result, loads the image at
 * 240 by 240 through the inherited getBitmap, and hands the bitmap to resolveBitmapForQrCode. A
 * non-empty result is kept in mQrContent and offered in a one-item list dialog, and clicking that
 * item passes it to the app's QR handler.
 */
package ucux.frame.manager

import android.graphics.Bitmap
import android.support.v4.app.FragmentActivity
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView

import halo.stdlib.kotlin.util.orDefault

import ucux.core.integration.imageloader.ImageLoaderBitmapListener
import ucux.frame.FrameApp
import ucux.frame.builder.AlertBuilder
import ucux.frame.widget.ListDialog

/**
 * 内置浏览器 二维码图片识别处理类
 *
 */
class InnerBrowserQrCodeHelper(ctx: FragmentActivity, val webView: WebView) : ImageScanQrCodeHelper(ctx), View.OnTouchListener, View.OnLongClickListener {

    override val ctx: FragmentActivity

    /**
     * Reflects only whether registerWebView or unregisterWebView was called last; it does not
     * record which view was registered.
     */
    private var isRegister: Boolean = false
    private var mQrContent: String? = null
    private var mTouchX: Float = 0f
    private var mTouchY: Float = 0f

    init {
        this.ctx = ctx
    }

    private fun setRegister(isRegister: Boolean) {
        this.isRegister = isRegister
    }

    fun isRegister(): Boolean{
        return isRegister
    }

    fun registerWebView(view: View) {
        this.isRegister = true

        view.setOnTouchListener(this)
        view.setOnLongClickListener(this)
    }

    fun unregisterWebView(view: View) {
        this.isRegister = false

        view.setOnTouchListener(null)
        view.setOnLongClickListener(null)
    }


    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Returning false below leaves the touch to the WebView, so scrolling and clicks behave as
        // usual.
        mTouchY = event?.rawY.orDefault()
        mTouchX = event?.rawX.orDefault()
        return false
    }

    override fun onLongClick(v: View?): Boolean {
        var isConsumed = false
        val result = webView.hitTestResult
        // Only plain images and linked images are handled; for any other hit type the long click
        // is not consumed, so the WebView's own handling runs.
        if (result != null &&
                ( result.type == WebView.HitTestResult.IMAGE_TYPE || result.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)
                ) {
            val url = result.extra
            getBitmap(url, 240, 240, object : ImageLoaderBitmapListener {
                override fun onImageFileLoadSuccess(bitmap: Bitmap?) {
                    bitmap?.let { process(it) }
                }

                override fun onImageFileLoadFailed(e: Exception?) {
                    e?.printStackTrace()
                }
            })
            // The click is consumed as soon as loading starts, before the image or any QR result
            // is known.
            isConsumed = true
        }
        return isConsumed
    }

    private fun process(bmp: Bitmap) {
        resolveBitmapForQrCode(bmp, { result: String ->
            mQrContent = result
            if (result.isNotEmpty()) {
                showQrCodeResolveDialog()
            }
        })
    }

    private fun showQrCodeResolveDialog() {
        val fm = ctx.supportFragmentManager
        // Dismisses a dialog left under the same tag, so repeated long presses do not stack
        // dialogs.
        val fragmentCache = fm.findFragmentByTag("LIST_DIALOG_TAG")
        if (fragmentCache != null && fragmentCache is ListDialog) {
            fragmentCache.dismiss()
        }

        val items = arrayOf("\u8bc6\u522b\u56fe\u4e2d\u4e8c\u7ef4\u7801")

        val clickAction: (String) -> Unit = {
            if (!mQrContent.isNullOrEmpty()) {
                FrameApp.instance().uxDelegate
                        .handleQRResult(ctx, mQrContent)
                // Cleared after handling, so the same content is passed on at most once per
                // successful scan.
                mQrContent = null
            }
        }
        AlertBuilder.createListDialog(items, clickAction)
                .show(fm, "LIST_DIALOG_TAG")
    }
}
