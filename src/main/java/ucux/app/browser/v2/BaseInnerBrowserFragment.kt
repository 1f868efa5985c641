package ucux.app.browser.v2

import ucux.app.browser.InnerBrowserChromeClientListener
import ucux.app.browser.InnerBrowserClientListener
import ucux.entity.content.WebPageContent
import ucux.frame.activity.base.BaseCacheViewFragment

/**
 * A fragment showing web pages: its WebView (mWebView), what its first page is
 * (firstPageWebPageContent), and what the pages may ask of it: show or hide its header, a menu of
 * the given type, a title.
 */
abstract class BaseInnerBrowserFragment : BaseCacheViewFragment(), InnerBrowserClientListener,
        InnerBrowserChromeClientListener {

    abstract val mWebView: android.webkit.WebView

    abstract val firstPageWebPageContent: WebPageContent?

    abstract fun setHeaderVisible(visible: Boolean)

    abstract fun setMoreMenuType(menuType: String?)

    abstract fun setBrowserTitle(title: String?)

    open fun loadUrl(url: String) {
        mWebView.loadUrl(url)
    }
}
