/*
 * Abstract activity base for a screen with a nav bar over a pull-to-refresh RecyclerView. onCreate
 * inflates the shared layout, binds the views into lateinit fields and sends SmartRefreshLayout's
 * refresh and load-more events to the abstract onRefresh and onLoadmore. Subclasses load their
 * data there, then call finishRefresh or finishLoadMore to end the matching indicator. The fields
 * can only be read after super.onCreate has run.
 */
package ucux.app.dns.base

import android.os.Bundle
import android.support.annotation.DrawableRes
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout

import ucux.app.R
import ucux.frame.activity.base.BaseActivityWithSkin

abstract class BaseRefreshListActivity<T>
    : BaseActivityWithSkin(), RefreshLoadView<T> {

    lateinit var navBack: TextView

    lateinit var navTitle: TextView

    lateinit var refreshLayout: SmartRefreshLayout

    lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the findViewById calls, which look the ids up in this layout.
        setContentView(R.layout.activity_smart_refresh_list)
        applyThemeColorStatusBar()

        navBack = findViewById(ucux.bl.R.id.navBack) as TextView
        navBack.setOnClickListener { onNavBackClick(it) }
        navTitle = findViewById(ucux.bl.R.id.navTitle) as TextView

        refreshLayout = findViewById(R.id.refreshLayout) as SmartRefreshLayout
        recyclerView = findViewById(R.id.refreshRecycler) as RecyclerView

        refreshLayout.setOnRefreshListener { onRefresh(it) }
        refreshLayout.setOnLoadmoreListener { onLoadmore(it) }
        // Load-more stays off while the list is shorter than the screen.
        refreshLayout.setEnableLoadmoreWhenContentNotFull(false)
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true)
    }

    /**
     * The default icon comes before the lambda, so Kotlin callers can pass only a trailing lambda,
     * and Java callers get an overload without the icon.
     */
    @JvmOverloads
    protected fun setNavMoreImageButton(@DrawableRes res: Int = R.drawable.ic_more,
                                        click: (View) -> Unit) {
        val navMoreImgBtn = findViewById(R.id.navMore) as ImageButton
        navMoreImgBtn.setImageResource(res)
        navMoreImgBtn.setOnClickListener { click(it) }
    }

    /**
     * Open so subclasses can replace plain back navigation.
     */
    protected open fun onNavBackClick(v: View?) {
        onBackPressed()
    }

    /**
     * Reapplies the status bar color after a skin change.
     */
    override fun onSkinChanged() {
        applyThemeColorStatusBar()
    }

    override fun finishRefresh() {
        refreshLayout.finishRefresh()
    }

    override fun finishLoadMore() {
        refreshLayout.finishLoadmore()
    }

    /**
     * Inflated against refreshLayout with attachToRoot false, so it gets layout params but is not
     * added; the caller must place it, for example as an adapter's empty view.
     */
    protected fun inflateEmptyView(): View {
        val inflater = LayoutInflater.from(this)
        val emptyView = inflater.inflate(R.layout.share_view_empty_view_text, refreshLayout, false)
        emptyView.visibility = View.VISIBLE
        val emptyText = emptyView.findViewById(R.id.empty_view) as TextView
        emptyText.text = "暂无信息..."

        return emptyView
    }

    abstract fun onLoadmore(refreshlayout: RefreshLayout)

    abstract fun onRefresh(refreshlayout: RefreshLayout)
}
