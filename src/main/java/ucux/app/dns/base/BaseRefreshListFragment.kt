/*
 * Fragment version of the refresh-list base, using the same layout. onCreateContentView inflates
 * it, and initViews binds the refresh layout and list into lateinit fields. Subclasses must wire
 * the refresh and load-more listeners themselves, then end each one through finishRefresh or
 * finishLoadMore.
 */
package ucux.app.dns.base

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.scwang.smartrefresh.layout.SmartRefreshLayout

import ucux.app.R
import ucux.frame.activity.base.impl.UxFragment

abstract class BaseRefreshListFragment<T> : UxFragment(), RefreshLoadView<T> {

    lateinit var refreshLayout: SmartRefreshLayout

    lateinit var recyclerView: RecyclerView

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The !! throws if the framework passes a null inflater.
        return inflater!!.inflate(R.layout.activity_smart_refresh_list, container, false)
    }

    /**
     * A null view leaves both fields unset, so any later access to them throws.
     */
    override fun initViews(view: View?) {
        view?.let {
            refreshLayout = view.findViewById(R.id.refreshLayout) as SmartRefreshLayout
            recyclerView = view.findViewById(R.id.refreshRecycler) as RecyclerView
        }
    }

    override fun finishRefresh() {
        refreshLayout.finishRefresh()
    }

    override fun finishLoadMore() {
        refreshLayout.finishLoadmore()
    }

    protected fun inflateEmptyView(): View {
        // The !! throws when the fragment has no context, such as after it is detached.
        val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val emptyView = inflater.inflate(R.layout.share_view_empty_view_text, refreshLayout, false)
        emptyView.visibility = View.VISIBLE
        val emptyText = emptyView.findViewById(R.id.empty_view) as TextView
        emptyText.text = "暂无信息..."

        return emptyView
    }
}
