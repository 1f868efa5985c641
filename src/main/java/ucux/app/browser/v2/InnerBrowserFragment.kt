/*
 * A web page in a fragment with a nav bar. initViews sets up the back button, the WebView's
 * settings and its two clients, which take this fragment as their listener. It then loads the
 * entity's url and records it as firstPage. Titles the page reports come back through
 * onReceiveTitle into the nav title. The arguments read here are built by newArgs.
 */
package ucux.app.browser.v2

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import ucux.app.R
import ucux.app.UXApp
import ucux.app.browser.InnerBrowserChromeClient
import ucux.app.browser.InnerBrowserClient
import ucux.app.entity.InnerBrowserEntity
import ucux.entity.content.WebPageContent

/**
 * A web page in a fragment (e.g. a home tab of a web type): a nav bar with the page's title and,
 * unless it is a tab, a back button; links of the app's own URIs open their screens.
 */
class InnerBrowserFragment : BaseInnerBrowserFragment() {

    private lateinit var webView: WebView
    private lateinit var titleView: TextView
    private var firstPage: WebPageContent? = null

    override val mWebView: WebView
        get() = webView

    override val firstPageWebPageContent: WebPageContent?
        get() = firstPage

    /**
     * Read from the arguments on each access; null when the fragment has no arguments or no entity
     * was put there.
     */
    private val entity: InnerBrowserEntity?
        get() = arguments?.getSerializable(EXTRA_ENTITY) as InnerBrowserEntity?

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_inner_browser, container, false)

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews(view: View) {
        titleView = view.findViewById(R.id.navTitle)
        view.findViewById<View>(R.id.navBack).apply {
            // A tab keeps the button's space but hides it and gives it no click handler.
            if (arguments?.getBoolean(EXTRA_IS_TAB) == true) {
                visibility = View.INVISIBLE
            } else {
                setOnClickListener {
                    // Back steps through the page history first and closes the activity only when
                    // there is none left.
                    if (webView.canGoBack()) webView.goBack() else activity?.finish()
                }
            }
        }
        webView = view.findViewById(R.id.webview)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // The configured agent text is appended, set off by semicolons, to the WebView's own user
        // agent rather than replacing it.
        webView.settings.userAgentString = webView.settings.userAgentString + ";" +
                UXApp.instance().pfConfigs.browserUserAgent + ";"
        // Passing this fragment as the listener routes page events and titles back to the
        // overrides below.
        webView.webViewClient = InnerBrowserClient(activity!!, webView, this)
        webView.webChromeClient = InnerBrowserChromeClient(activity!!, webView, this)
        val url = entity?.url
        // With no url nothing loads and firstPage stays null, so onReceiveTitle never fills in a
        // title.
        if (!TextUtils.isEmpty(url)) {
            firstPage = WebPageContent().apply { this.url = url }
            loadUrl(url!!)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
    }

    override fun onPageFinished(view: WebView?, url: String?) {
    }

    override fun onReceiveTitle(title: String?) {
        // The first page keeps the first title it receives; later titles still change the nav bar
        // but not this one.
        firstPage?.let { if (TextUtils.isEmpty(it.title)) it.title = title }
        setBrowserTitle(title)
    }

    override fun setBrowserTitle(title: String?) {
        titleView.text = title
    }

    override fun setHeaderVisible(visible: Boolean) {
        // GONE frees the bar's space. Before the view exists, view is null and nothing happens.
        view?.findViewById<View>(R.id.navBar)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setMoreMenuType(menuType: String?) {
    }

    companion object {
        private const val EXTRA_ENTITY = "extra_entity"
        private const val EXTRA_IS_TAB = "extra_is_tab"

        /** The arguments of a page opening the entity's url; a tab has no back button. */
        @JvmStatic
        fun newArgs(entity: InnerBrowserEntity, isTab: Boolean): Bundle = Bundle().apply {
            putSerializable(EXTRA_ENTITY, entity)
            putBoolean(EXTRA_IS_TAB, isTab)
        }
    }
}
