/*
 * Manages a list layout that holds a SmartRefreshLayout, a RecyclerView and a text action button,
 * all found by id in one content view. The content view is either supplied by the caller or
 * inflated by the companion factory. After construction, callers chain setActionButton and one of
 * the init methods to wire the callbacks. They then report each finished request through the
 * RefreshLoadMore methods, so the layout ends its animation and knows whether more pages remain.
 */
package ucux.mdl.common.widget.refresh

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import ucux.mdl.common.R

class RefreshListActionButtonMgr : RefreshLoadMore {

    val contentView: View
    var actionButton : TextView
        private set
    var refreshLayout : SmartRefreshLayout
        private set
    var recyclerView : RecyclerView
        private set

    val ctx:Context

    private companion object Factory{
        /**
         * @see R.layout.share_layout_list_actionbtn
         */
        fun createContentView(ctx: Context, parent:ViewGroup? = null):View{
            val view: View
            if(parent == null) {
                val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // Inflating without a root drops the layout params from the XML, so MATCH_PARENT
                // is set for both sizes.
                view = inflater.inflate(R.layout.share_layout_list_actionbtn, null)
                view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }else{
                val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // With a parent, the parent's LayoutParams type reads the XML sizes, but the view
                // is not attached, so the caller must add it.
                view = inflater.inflate(R.layout.share_layout_list_actionbtn, parent, false)
            }
            return view
        }
    }

    /**
     * The content view must contain the actionBtn, refreshLayout and recyclerView ids.
     */
    constructor(ctx: Context, contentView:View){
        this.ctx = ctx
        this.contentView = contentView
        actionButton = contentView.findViewById(R.id.actionBtn)
        refreshLayout = contentView.findViewById(R.id.refreshLayout)
        recyclerView = contentView.findViewById(R.id.recyclerView)
    }

    constructor(ctx: Context, parent: ViewGroup?=null): this(ctx, createContentView(ctx, parent))

    fun setActionButton(text:String, onClick: ((View) -> Unit)): RefreshListActionButtonMgr{
        actionButton.text = text
        actionButton.setOnClickListener { onClick(it) }
        return this@RefreshListActionButtonMgr
    }

    /**
     * Turns off load-more, so only pull-to-refresh calls onRefresh.
     */
    fun initOnlyRefresh(onRefresh:((RefreshLayout)->Unit)): RefreshListActionButtonMgr{
        refreshLayout.setEnableLoadmore(false)
        refreshLayout.setOnRefreshListener { onRefresh(it) }
        return this@RefreshListActionButtonMgr
    }

    fun initRefreshAndLoadMore(onRefresh:((RefreshLayout)->Unit), onLoadMore:((RefreshLayout)->Unit)): RefreshListActionButtonMgr{
        refreshLayout.setOnRefreshListener { onRefresh(it) }
        refreshLayout.setOnLoadmoreListener { onLoadMore(it) }
        // Load-more does not start while the list is shorter than the screen. Auto load-more
        // starts loading when the list is scrolled to its end, and the footer follows the content
        // once all data is loaded.
        refreshLayout.setEnableLoadmoreWhenContentNotFull(false)
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true)
        refreshLayout.setEnableAutoLoadmore(true)
        return this@RefreshListActionButtonMgr
    }

    override fun finishRefresh(){
        refreshLayout.finishRefresh()
    }

    /**
     * When hasMore is false, load-more is marked finished. For example, a refresh that returns the
     * last page calls setLoadmoreFinished(true), and further load-more stops until a later call
     * passes true.
     */
    override fun finishRefresh(hasMore:Boolean){
        finishRefresh()
        refreshLayout.setLoadmoreFinished(!hasMore)
    }

    /**
     * Ends the load-more animation as a success, then updates the no-more-data flag the same way
     * finishRefresh(hasMore) does.
     */
    override fun finishLoadMore(hasMore:Boolean){
        refreshLayout.finishLoadmore(true);//传入false表示加载失败
        refreshLayout.setLoadmoreFinished(!hasMore)
    }
}
