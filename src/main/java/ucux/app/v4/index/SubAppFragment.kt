/*
 * Shows the home screen's apps in a four-column RecyclerView and reuses an inner browser base by
 * handing it the adapter's WebView, while leaving the base's browser callbacks empty. App
 * categories load off the main thread through LoadSubAppOnSubscribe and SubAppListMapper. The
 * adapter's list is then replaced, and a home web page row is added, replaced or removed from the
 * cached HomeWebPage. Tapping an app opens its action unless the installed version is too old, and
 * then clears its new flag and unread tip. Event bus messages, registered from onCreate to
 * onDestroy, reload the app list or fetch a fresh home web page.
 */
package ucux.app.v4.index

import android.graphics.Bitmap
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import easy.skin.attr.SkinAttr

import org.simple.eventbus.ThreadMode

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import ucux.app.R
import ucux.app.UXApp
import ucux.app.adapters.base.BaseRecyclerAdapter
import ucux.app.biz.SubAppBiz
import ucux.app.browser.v2.BaseInnerBrowserFragment
import ucux.app.managers.UnreadHelper
import ucux.app.managers.uri.UriHelper
import ucux.app.managers.uri.UriResolver
import ucux.app.utils.AppUtil
import ucux.app.v4.mgr.unread.UnreadManager
import ucux.entity.common.HomeWebPage
import ucux.entity.content.WebPageContent
import ucux.frame.api.OtherApi
import ucux.frame.manager.mta.MtaManager
import ucux.frame.mvp.DefaultSubscriber
import ucux.lib.util.SkinUx
import ucux.mgr.cache.AppDataCache
import ucux.mgr.cache.UserCache

/**
 * 首页应用
 */
class SubAppFragment : BaseInnerBrowserFragment() {
    private lateinit var mRecyclerView: RecyclerView
    /**
     * Lazy, so the adapter is built on first use with the fragment's context rather than at
     * construction.
     */
    private val subAppAdapter by lazy { SubAppAdapter(context) }

    override fun setHeaderVisible(visible: Boolean) {
    }

    override fun setMoreMenuType(menuType: String?) {
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
    }

    override fun onPageFinished(view: WebView?, url: String?) {
    }

    override fun onReceiveTitle(title: String?) {
    }

    override fun setBrowserTitle(title: String?) {
    }

    /**
     * The non-null assertion throws if the base class reads this while the adapter's webView is
     * still null.
     */
    override val mWebView: WebView
        get() = subAppAdapter.webView!!

    /**
     * Returning null gives the base class no first page content of its own to load.
     */
    override val firstPageWebPageContent: WebPageContent?
        get() = null

    override fun loadUrl(url: String) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy, so the two event handlers below only receive
        // events between these calls.
        AppUtil.registEventBus(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppUtil.unregistEventBus(this)
    }

    override fun onCreateContentView(inflater: LayoutInflater,
            container: ViewGroup,
            savedInstanceState: Bundle?): View
            = inflater.inflate(R.layout.fragment_index_sub_app, container, false)

    override fun initViews(view: View) {
        val layoutManager = GridLayoutManager(context, 4)
        // The adapter's lookup decides how many of the four columns each row takes.
        layoutManager.spanSizeLookup = subAppAdapter.getSizeLookup()
        mRecyclerView = view.findViewById(cn.turui.txkt.R.id.recycler) as RecyclerView
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = subAppAdapter

        subAppAdapter.setSupAppFragment(this)

        val divider = SimpleDivider(context, R.color.divider_gray, 0.5f)
        // Hides the last divider.
        divider.hideLastDivider()
        mRecyclerView.addItemDecoration(divider)

        // The listener is told true only for web page rows, so only those rows keep touch events
        // from the RecyclerView.
        mRecyclerView.addOnItemTouchListener(object : HorizontalScrollingItemTouchListener() {
            override fun requestDisallowInterceptTouchEvent(position: Int): Boolean {
                return subAppAdapter.getItem(position).isWebPage()
            }
        })

        subAppAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(itemView: View, position: Int, itemViewType: Int) {
                val wrapper = subAppAdapter.getItem(position)
                val subApp = wrapper.subApp
                // Rows whose wrapper has no subApp ignore clicks.
                if (subApp != null) {
                    val context = UXApp.instance()
                    // The running app's versionName is what gets compared against subApp.appVer
                    // below.
                    val info = context.packageManager.getPackageInfo(context.packageName, 0)
                    val versionName = info.versionName
                    // The labeled run lets the update prompt leave early with return@launcher
                    // while the flag clearing after the block still runs.
                    run launcher@ {
                        // Versions are compared part by part, numbers as numbers, e.g. "4.0.9"
                        // against "4.0.10" gives < 0 and prompts for an update instead of opening
                        // the action. An empty appVer skips the check.
                        if (!TextUtils.isEmpty(subApp.appVer) &&
                                AppUtil.compareVersion(versionName, subApp.appVer) < 0) {
                            UriHelper.alertToUpdateApp(this@SubAppFragment.context)
                            return@launcher
                        }
                        UriResolver.resolver(this@SubAppFragment.context, subApp.action)

                        MtaManager.trackSubAppEvent(this@SubAppFragment.context, subApp)
                    }

                    // This step runs whether the action opened or the update prompt was shown: the
                    // new flag is saved as false, the grid redrawn and the unread tip cleared.
                    subApp.isNew = false
                    SubAppBiz.saveSubApp(subApp)
                    subAppAdapter.notifyDataSetChanged()
                    UnreadHelper.instance().clearUserSubAppTip(subApp)
                }
            }
        })
        registerSkinChangeListener(view, object : SkinUx.OnSkinChangedListener {
            override fun onSkinChanged(): Boolean {
                // Redraws all rows so they pick up the new skin; returning true reports the change
                // as handled.
                subAppAdapter.notifyDataSetChanged()
                return true
            }
        })
        loadSubApp()
    }

    fun onSwipeRefresh() {
        // Only the web page row is refreshed from the cache; the app list is not reloaded.
        refreshWebPage()
    }

    private fun loadSubApp() {
        // Categories are produced on the io scheduler and delivered as wrappers on the main
        // thread; the subscription is kept in subsDelegate.
        val loadAppSd = Observable.create(LoadSubAppOnSubscribe)
                .map(SubAppListMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DefaultSubscriber<List<SubAppWrapper>>() {
                    override fun onNext(subApps: List<SubAppWrapper>) {
                        refreshSubAppList(subApps)
                    }
                })
        subsDelegate.addSubscription(loadAppSd)
    }

    private fun refreshSubAppList(subAppList: List<SubAppWrapper>) {
        subAppAdapter.refreshList(subAppList)
        // Runs after refreshList, so the web page row is applied to the list just set.
        refreshWebPage()
    }

    private fun refreshWebPage(webPage: HomeWebPage? = null) {
        // Without an argument, the page cached for the current uid is used; if both are null, the
        // adapter is left untouched.
        val wp = webPage ?: UserCache.getHomeWebPage(AppDataCache.instance().uid)
        wp?.let {
            val adapter = mRecyclerView.adapter as SubAppAdapter?
            if (it.height != 0) {
                adapter?.addOrReplaceWebPage(mRecyclerView, it.url, it.height)
            } else {
                adapter?.removeWebPage()
            }
        }
    }

    private fun registerSkinChangeListener(view: View, listener: SkinUx.OnSkinChangedListener) {
        // Capacity 1 fits the single SkinObservable that wraps the listener.
        val skinAttrs = ArrayList<SkinAttr>(1)
        skinAttrs.add(SkinUx.SkinObservable(listener))
        // apply() is only called when addSkinView returns a non-null value.
        skinDelegate.addSkinView(view, skinAttrs)?.apply()
    }

    @org.simple.eventbus.Subscriber(mode = ThreadMode.MAIN, tag = "EVENT_UPDATE_USER_APP")
    fun reloadUserSubApp(temp: Int?) {
        // Any exception is printed and swallowed, so a failed reload does not propagate out of the
        // event handler.
        try {
            // Unread state for user apps is reset before the list is reloaded.
            UnreadManager.resetUserAppUnread()
            loadSubApp()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @org.simple.eventbus.Subscriber(mode = ThreadMode.MAIN, tag = "EVENT_REFRESH_WEB_PAGE")
    fun reloadHomeWebPage(temp: Int?) {
        // Errors are ignored; a fetched page is passed straight to refreshWebPage, skipping the
        // cache lookup.
        val sd = OtherApi.getHomeWebPage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<HomeWebPage>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onNext(homeWebPage: HomeWebPage) {
                        refreshWebPage(homeWebPage)
                    }
                })
        subsDelegate.addSubscription(sd)
    }

    companion object {
        fun newInstance(): SubAppFragment {
            // An empty arguments bundle.
            val args = Bundle()
            val fragment = SubAppFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
