package ucux.app.browser

import android.app.Activity
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * The WebChromeClient of the app's web pages: passes the page's title to the listener.
 */
class InnerBrowserChromeClient(private val activity: Activity,
                               private val webView: WebView,
                               private val listener: InnerBrowserChromeClientListener?) : WebChromeClient() {

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        listener?.onReceiveTitle(title)
    }
}
