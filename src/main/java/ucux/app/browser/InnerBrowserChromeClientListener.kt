package ucux.app.browser

/**
 * Told by InnerBrowserChromeClient the title of the page its WebView shows.
 */
interface InnerBrowserChromeClientListener {
    fun onReceiveTitle(title: String?)
}
