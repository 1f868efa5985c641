/*
 * Shows a refreshable list of topics, with a header row of top topics above it, and sends item
 * clicks and long clicks to abstract handlers that subclasses supply. onCreate must run
 * super.onCreate, then initExtra, then build the header and adapter wrapper, and only then start
 * the first refresh. Each refresh replaces both the list and the header. Each load-more appends to
 * the list only. Item updates arrive as "update_topic" events and are applied to the same adapter
 * that the wrapper wraps.
 */
package ucux.app.dns.base.topic

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import halo.stdlib.android.util.dip
import halo.stdlib.android.widget.ItemDecorationLinearColor
import org.simple.eventbus.Subscriber
import ucux.app.R
import ucux.app.adapters.base.RecyclerAdapterWrapper
import ucux.app.dns.base.BaseRefreshListActivity
import ucux.frame.app.getFriendlyMessage
import ucux.frame.app.showExceptionMsg
import ucux.frame.app.toast
import ucux.frame.util.AppUtil
import ucux.impl.TopicDisplay

abstract class BaseTopicListActivity : BaseRefreshListActivity<TopicDataHolder>(),
        TopicDisplayView, TopicAdapterParentContext {

    abstract val mPresenter: BaseTopicPresenter

    /**
     * Created lazily on first access, which happens in onCreate when the wrapper is built.
     * Subclasses may override it to supply another adapter.
     */
    open val adapter: TopicDisplayAdapter by lazy { TopicDisplayAdapter.newMainListAdapter(this) }
    /**
     * Assigned in onCreate, so reading it earlier throws.
     */
    lateinit var adapterWrapper: RecyclerAdapterWrapper

    lateinit var topTopicView: TopTopicView
    lateinit var headerView: LinearLayout

    override val ctx: Context
        get() = mActivity

    /**
     * Any exception during setup, including one from initExtra, goes to
     * AppUtil.onActivityLoadError instead of crashing the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)

            // Runs before the header and adapter exist, so subclasses can read extras that the
            // lazy adapter or the top-topic view may depend on.
            initExtra()

            topTopicView = TopTopicView(this)
            val lpHeader = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            headerView = LinearLayout(this)
            headerView.orientation = LinearLayout.VERTICAL
            headerView.layoutParams = lpHeader
            headerView.addView(topTopicView)

            recyclerView.layoutManager = LinearLayoutManager(mActivity)
            adapterWrapper = RecyclerAdapterWrapper(adapter)
            // The header is a vertical LinearLayout around topTopicView, so subclasses can add
            // more header views below it.
            adapterWrapper.addHeaderView(headerView).setEmptyView(inflateEmptyView())
            recyclerView.adapter = adapterWrapper
            recyclerView.addItemDecoration(createItemDecoration())

            // Started last so that the render callbacks only ever see a fully attached adapter and
            // header.
            refreshLayout.autoRefresh(200)
        } catch (e: Exception) {
            e.printStackTrace()
            AppUtil.onActivityLoadError(this, e)
        }
    }

    abstract fun initExtra()

    protected open fun createItemDecoration(): RecyclerView.ItemDecoration {
        val margin = dip(8f)
        return ItemDecorationLinearColor(margin, resources.getColor(R.color.divider_gray_light))
    }

    abstract fun onItemClick(data: TopicDisplay)

    abstract fun onItemLongClick(data: TopicDisplay)

    @Subscriber(tag = "update_topic")
    override fun updateAdapterItem(topicDisplay: TopicDisplay) {
        adapter.updateItem(topicDisplay)
    }

    /**
     * A null holder passes null to replaceAll and renderTopTopics. The load-more flag is set
     * outside the try, so it updates even if rendering throws. For example, hasMore = false sets
     * isLoadmoreFinished = true.
     */
    override fun renderRefreshResult(data: TopicDataHolder?, hasMore: Boolean) {
        try {
            adapter.replaceAll(data?.topics)
            val topics: List<TopicDisplay>? = data?.topTopics
            renderTopTopics(topics)
        } catch (e: Exception) {
            e.printStackTrace()
            e.showExceptionMsg(this)
        }
        refreshLayout.isLoadmoreFinished = !hasMore
    }

    /**
     * Null topics leave the list unchanged but still update the flag. Here the flag sits inside
     * the try, so an exception from addAll skips it.
     */
    override fun renderLoadResult(data: TopicDataHolder?, hasMore: Boolean) {
        try {
            data?.topics?.let {
                adapter.addAll(it)
            }
            refreshLayout.isLoadmoreFinished = !hasMore
        } catch (e: Exception) {
            e.printStackTrace()
            e.showExceptionMsg(this)
        }
    }

    protected open fun renderTopTopics(topTopics: List<TopicDisplay>?) {
        topTopicView.bindData(topTopics, this::onItemClick, this::onItemLongClick)
    }

    /**
     * The raw child position counts the header row, so it is mapped through the wrapper before
     * indexing the inner adapter.
     */
    override fun onAdapterItemClick(view: View?) {
        view?.apply {
            val position = recyclerView.getChildAdapterPosition(view)
            val index = adapterWrapper.getFixedChildAdapterPosition(position)
            val data = adapter.getItem(index)
            onItemClick(data)
        }
    }

    /**
     * Returns true even when the view is null.
     */
    override fun onAdapterItemLongClick(view: View?): Boolean {
        view?.apply {
            val position = recyclerView.getChildAdapterPosition(view)
            val index = adapterWrapper.getFixedChildAdapterPosition(position)
            val data = adapter.getItem(index)
            onItemLongClick(data)
        }
        return true
    }

    override fun toastError(e: Throwable?) {
        try {
            // A null throwable shows an empty toast, and any failure while toasting is swallowed.
            toast(e?.getFriendlyMessage() ?: "")
        } catch (ignore: Throwable) {
            ignore.printStackTrace()
        }
    }

    override fun toastMsg(msg: String) {
        try {
            toast(msg)
        } catch (ignore: Throwable) {
            ignore.printStackTrace()
        }
    }

    override fun onTopicDelete(data: TopicDisplay) {
        adapter.removeItem(data)
    }
}
