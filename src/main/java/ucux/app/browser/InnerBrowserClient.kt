package ucux.app.browser

import android.app.Activity
import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import ucux.app.managers.uri.UriResolver

/**
 * The WebViewClient of the app's web pages: http(s) links load in the WebView itself, any other
 * link (the app's own URIs) is routed by UriResolver; page starts and ends go to the listener.
 */
class InnerBrowserClient(private val activity: Activity,
                         private val webView: WebView,
                         private val listener: InnerBrowserClientListener?) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val scheme = url?.substringBefore(':', "")?.lowercase()
        if (scheme == "http" || scheme == "https") return false
        UriResolver.resolver(activity, url)
        return true
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        listener?.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        listener?.onPageFinished(view, url)
    }
}
