/*
 * Feeds a grid RecyclerView of sub-apps from a list of SubAppWrapper items. Each item's view type
 * chooses a row layout, and getSizeLookup reads each item's span size. The inner ViewHolder binds
 * whichever views its layout contains and collapses unwanted rows to zero height instead of
 * removing them. An optional web page row is kept at position 0 by addOrReplaceWebPage and
 * removeWebPage. Its WebView is configured once, when its holder is created, using the fragment
 * given to setSupAppFragment, and the latest such WebView is exposed through the webView property.
 */
package ucux.app.v4.index

import android.app.Activity
import android.content.Context
import android.os.Build
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import com.bigkoo.convenientbanner.ConvenientBanner

import ucux.app.R
import ucux.app.UXApp
import ucux.app.adapters.base.BaseRecyclerAdapter
import ucux.app.biz.SubAppBiz
import ucux.app.browser.InnerBrowserChromeClient
import ucux.app.browser.InnerBrowserClient
import ucux.app.views.widgets.ChartContentView
import ucux.core.integration.imageloader.ImageLoader
import ucux.entity.common.SubApp
import ucux.entity.common.SubAppCategory
import ucux.entity.common.SubAppDetail
import ucux.enums.ContentType
import ucux.lib.env.AppEnvType
import ucux.mgr.cache.AppDataCache

class SubAppAdapter(val context: Context) : BaseRecyclerAdapter<SubAppWrapper, SubAppAdapter.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        return getData()[position].getItemViewType()
    }


    /**
     * Any view type not matched below falls back to the 1x1 layout, so a wrapper of an unlisted
     * type still gets a cell.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder: ViewHolder
        when (viewType) {

            SubAppWrapper.VIEW_TYPE_LAYOUT_1X2 -> {
                holder = ViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.adapter_sub_app_1x2, parent, false))
            }

            SubAppWrapper.VIEW_TYPE_LAYOUT_1X4 -> {
                holder = ViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.adapter_sub_app_1x4, parent, false))
            }

            SubAppWrapper.VIEW_TYPE_LAYOUT_2X4 -> {
                holder = ViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.adapter_sub_app_2x4, parent, false))
            }

            SubAppWrapper.VIEW_TYPE_LAYOUT_TITLE -> {
                holder = ViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.adapter_sub_app_title, parent, false))
            }

            SubAppWrapper.VIEW_TYPE_LAYOUT_EDIT -> {
                holder = ViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.adapter_sub_app_edit, parent, false))
            }

            SubAppWrapper.VIEW_TYPE_LAYOUT_WEB_PAGE -> {
                holder = ViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.adapter_sub_app_web_page, parent, false))
            }

            else -> {
                holder = ViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.adapter_sub_app_1x1, parent, false))
            }
        }
        return holder
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // An exception while binding is printed and swallowed, so one malformed item leaves its
        // row partly bound instead of crashing the list; a title wrapper with a null category is
        // one example.
        try {
            holder.bindValue(getData()[position])
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Meant for the GridLayoutManager showing this adapter: each span is read from the current
     * wrapper at layout time, so it follows later changes to the data list.
     */
    fun getSizeLookup(): GridLayoutManager.SpanSizeLookup {
        return object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return getData()[position].getSpanSize()
            }
        }
    }


    /**
     * When position 0 already holds a web page, the new URL goes straight into that row's WebView,
     * because a holder loads its page only once and a rebind would not reload it; the data list is
     * left as it is, and nothing loads if that row has no holder at the moment. Otherwise the item
     * is inserted at position 0, and a null html becomes an empty string.
     */
    fun addOrReplaceWebPage(recyclerView: RecyclerView, html: String?, height: Int) {
        val webpageItem = SubAppWrapper.convertWebPage(html ?: "", height);

        if (!getData().isEmpty() && getData()[0].isWebPage()) {
            val wpVh = recyclerView.findViewHolderForAdapterPosition(0);
            val wpVw = wpVh?.itemView?.findViewById<WebView>(ucux.core.R.id.webview)
            wpVw?.loadUrl(webpageItem.webPageUrl)
        } else {
            add(0, webpageItem)
        }
    }

    /**
     * Acts only when a web page sits at position 0, and then also clears webView.
     */
    fun removeWebPage() {
        if (!getData().isEmpty() && getData()[0].isWebPage()) {
            remove(0);
            webView = null
        }
    }

    /**
     * Handed to the browser clients when a WebView holder is created, so holders created before
     * this is set keep null.
     */
    private var subAppFragment: SubAppFragment? = null

    fun setSupAppFragment(fragment: SubAppFragment) {
        this.subAppFragment = fragment
    }

    /**
     * Any throwable is printed and swallowed. A failed cast of context skips every setting after
     * it, but the holder is still created.
     */
    private fun settingWebView(wv: WebView) {
        try {
            //<--- for debug web content
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Remote debugging is a process-wide WebView switch: it is turned on for every
                // environment type other than PRD and turned off explicitly in PRD.
                if (AppDataCache.instance().getAppEnvType() != AppEnvType.PRD) {
                    WebView.setWebContentsDebuggingEnabled(true)
                } else {
                    WebView.setWebContentsDebuggingEnabled(false)
                }
            }
            //for debug webview --->

            wv.webChromeClient = InnerBrowserChromeClient(
                    context as Activity,
                    wv,
                    subAppFragment)
            wv.webViewClient = InnerBrowserClient(
                    context as Activity,
                    wv,
                    subAppFragment)

            wv.requestFocusFromTouch()
            val settings = wv.settings
            // The configured browser user agent is appended to the platform one, with a ';' before
            // and after it.
            settings.userAgentString =
                    settings.userAgentString + ";" + UXApp.instance().pfConfigs.browserUserAgent + ";"

            // 设置可以支持缩放
            settings.useWideViewPort = true
            settings.setSupportZoom(true)
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
            // 开启JavaScript支持
            // 设置是否允许WebView使用File协议
            settings.setJavaScriptCanOpenWindowsAutomatically(true)
            settings.javaScriptEnabled = true
            settings.allowFileAccess = true

            // 加载进来后占满屏幕宽度
            settings.loadWithOverviewMode = true
            settings.setSupportMultipleWindows(true)
            settings.domStorageEnabled = true
            settings.setAppCacheEnabled(true)
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            // 设置定位
            settings.setGeolocationEnabled(true)
            //低于KITKAT时不自动加载页面上的图片
            settings.loadsImagesAutomatically = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT

            //允许声音自动播放
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                settings.mediaPlaybackRequiresUserGesture = false
            }
            // Support mix content mode: api21
            if (Build.VERSION.SDK_INT >= 21) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
            }

        } catch (t: Throwable) {
            t.printStackTrace()
        }

    }

    /**
     * Each layout holds only some of these views, so the lookups are nullable and the bind methods
     * check or assert the ones they need.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val ivIcon: ImageView? = itemView.findViewById(R.id.iv_icon) as ImageView?
        private val tvTitle: TextView? = itemView.findViewById(R.id.tv_title) as TextView?
        private val tvSectionTitle = itemView.findViewById(R.id.tv_section_title) as TextView?
        private val tvSubTitle = itemView.findViewById(R.id.tv_sub_title) as TextView?
        private val editView = itemView.findViewById<View>(R.id.edit)
        private val badgeView = itemView.findViewById<ImageView>(R.id.badgePoint)
        private  val webView= itemView.findViewById<WebView>(ucux.core.R.id.webview)
        private var banner = itemView.findViewById<ConvenientBanner<SubAppDetail>>(R.id.banner)

        private var webPageUpdated = false;

        init {
            banner?.also {
                it.setPageIndicator(intArrayOf(R.drawable.page_indicator_unfocused, R.drawable.page_indicator_focused))
                it.setCanLoop(false)
            }

            // Configuring here instead of at bind time applies the settings and clients once per
            // holder, and it points the adapter's webView at the most recently created web page
            // holder.
            webView?.also {
                this@SubAppAdapter.webView = it
                settingWebView(webView)
            }


        }

        fun bindValue(wrapper: SubAppWrapper) {
            val viewType = wrapper.getItemViewType()
            when {
                wrapper.isCategoryTitle() -> bindGroupTitle(wrapper.subAppCategory!!)
                wrapper.isEditView() -> bindEdit()
                wrapper.isWebPage() -> {
                    //webpage只更新一次
                    if (!webPageUpdated) {
                        bindWebPage(wrapper.webPageUrl.orEmpty(), wrapper.webPageHeight)
                        webPageUpdated = true
                    }
                }
                else -> bindMultiTypeSubApp(viewType, wrapper)

            }
        }

        /**
         * 绑定webpage
         */
        private fun bindWebPage(webPageUrl: String, webPageHeight: Int) {
            hideItemView(false)
            webView?.loadUrl(webPageUrl)
        }

        /**
         * 绑定编辑按钮
         */
        private fun bindEdit() {
            // The listener is reinstalled on each bind, and the view's tag records the mode, with
            // null meaning not editing. The first click marks each non-deleted item with span size
            // 1 as editable. The next click clears editable on every non-deleted item, so deleted
            // items keep their flag. notifyDataSetChanged then redraws every row for the new mode.
            editView.setOnClickListener {
                if (editView.tag == null) {
                    getData().forEach {
                        if (!it.isAppDelete && it.getSpanSize() == 1) {
                            it.isEditable = true
                        }
                    }
                    editView.tag = true
                } else {
                    getData().forEach {
                        if (!it.isAppDelete) {
                            it.isEditable = false
                        }
                    }
                    editView.tag = null
                }
                notifyDataSetChanged()
            }
        }


        /**
         * 绑定分组标题
         */
        private fun bindGroupTitle(subAppCategory: SubAppCategory) {

            // A title is collapsed only when its category hides its name and it sits at adapter
            // position 0; a hidden-name category further down still shows. The text is set either
            // way.
            if (!subAppCategory.isShowName && adapterPosition == 0) {
                hideItemView(true)
            } else {
                hideItemView(false)
            }

            tvSectionTitle!!.text = subAppCategory.name ?: ""
        }

        /**
         * A height of 0 keeps the row in the adapter, so positions and span sizes stay aligned
         * with the data while the row takes no space; WRAP_CONTENT restores it.
         */
        private fun hideItemView(hide: Boolean) {
            val params = itemView.layoutParams
            params.height = if (hide) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
            itemView.layoutParams = params
        }

        /**
         * 根据item类型绑定应用数据
         */
        private fun bindMultiTypeSubApp(subAppType: Int, wrapper: SubAppWrapper) {
            when {
                // 2x4 item
                subAppType == SubAppWrapper.VIEW_TYPE_LAYOUT_2X4 -> {
                    val subApp = wrapper.subApp!!

                    // A 2x4 item is shown only for chart content; any other content type collapses
                    // the row.
                    if (subApp.contType == ContentType.Chart.value) {
                        bindChartBanner(wrapper.subApp)
                    } else {
                        hideItemView(true)
                    }
                }

                // 1x4的item
                subAppType == SubAppWrapper.VIEW_TYPE_LAYOUT_1X4 -> {
                    bindSubApp1x4(wrapper.subApp)
                }

                subAppType == SubAppWrapper.VIEW_TYPE_LAYOUT_1X2 -> {
                    bindSubApp1x2(wrapper.subApp)
                }

                // 1x1的item
                else -> {
                    bindSubApp(wrapper.subApp)
                }
            }
        }


        /**
         * 绑定1x4的应用数据
         */
        private fun bindSubApp1x4(subApp: SubApp?) {
            if (subApp == null) return
            bindSubApp(subApp)
        }


        /**
         * Only the first detail is checked, so a notifyMsg in any later detail is ignored.
         */
        private fun isNotifyMsgExist(subApp: SubApp?): Boolean {
            subApp?.subAppDetails?.also {
                if (!it.isEmpty() && !TextUtils.isEmpty(it[0].notifyMsg)) {
                    return true
                }
            }

            return false
        }

        /**
         * 绑定1x2的应用数据
         */
        private fun bindSubApp1x2(subApp: SubApp?) {
            if (subApp == null) return

            // The subtitle shows the first detail's message and is set to GONE otherwise, so it
            // takes no space in the cell.
            if (isNotifyMsgExist(subApp)) {
                tvSubTitle!!.visibility = View.VISIBLE
                tvSubTitle.text = subApp.subAppDetails!![0].notifyMsg
            } else {
                tvSubTitle!!.visibility = View.GONE
            }

            bindSubApp(subApp)
        }

        /**
         * 绑定1x1的应用数据
         */
        private fun bindSubApp(subApp: SubApp?) {
            if (subApp == null) {
                return
            }

            //set text
            if (tvTitle != null) {
                tvTitle.text = subApp.name
            }

            if (ivIcon != null) {
                // A pending load on this recycled ImageView is cancelled first, so an icon
                // requested for a previous item cannot land after the new one.
                ImageLoader.cancel(ivIcon)
                SubAppBiz.loadAppIcon(subApp, ivIcon)
            }

            badgeView?.also {
                // The badge shows only for apps flagged isNew and is hidden otherwise, so a
                // recycled cell never keeps an old badge.
                it.visibility = if (subApp.isNew) View.VISIBLE else View.GONE
            }
        }


        /**
         * 绑定图表（2X4 item）
         */
        private fun bindChartBanner(subApp: SubApp?) {
            if (subApp == null) return

            val details = subApp.subAppDetails
            if (details == null || details.isEmpty()) {
                hideItemView(true)
                return
            }

            //计算view高度
            val chartView = ChartContentView(context)
            // The banner height comes from a throwaway ChartContentView bound to the first detail
            // only, so every page shares that height.
            chartView.bindValue(details[0].getChartContent())
            // Both dimensions are UNSPECIFIED, so the chart reports its natural size; shifting
            // right by two keeps the size within the 30 bits a MeasureSpec holds for size.
            chartView.measure(
                    View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 2, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 2, View.MeasureSpec.UNSPECIFIED)
            )
            val viewHeight = chartView.measuredHeight

            //设置banner的高度
            val params =banner!!.layoutParams
            params.height = viewHeight
            banner!!.layoutParams = params

            banner!!.setPages(ChartBannerCreator, details)
            // All details become pages, but the indicator shows only for more than one: with 3
            // details it is visible, and with 1 it is hidden.
            banner!!.setPointViewVisible(details.size != 1) //多于一个显示圆点,否则不显示

        }
    }


    /**
     * Points at the WebView of the most recently created web page holder and is cleared by
     * removeWebPage; only the adapter can change it.
     */
    var webView :WebView? = null
        private set
}
