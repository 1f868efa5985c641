package ucux.app.browser

import android.graphics.Bitmap
import android.webkit.WebView

/**
 * Told by InnerBrowserClient when a page of its WebView starts and finishes loading.
 */
interface InnerBrowserClientListener {
    fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?)

    fun onPageFinished(view: WebView?, url: String?)
}
