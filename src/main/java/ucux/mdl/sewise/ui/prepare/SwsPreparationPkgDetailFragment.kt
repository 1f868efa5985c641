/*
 * Shows a package's items as a static list inside a refresh-layout manager and offers action
 * sheets for adding content and for editing or deleting an item. onCreateContentView builds the
 * manager, and initViews then wires its action button, divider, adapter and disabled pull
 * gestures. The adapter is filled from DataMock and creates row holders whose long press opens the
 * edit/delete sheet. Exceptions raised while handling clicks are caught and passed to the app's
 * alertException delegate.
 */
package ucux.mdl.sewise.ui.prepare

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import halo.stdlib.android.adapter.QuickRecycleAdapter
import halo.stdlib.android.widget.ItemDecorationLinearColor

import ucux.core.app.CoreApp
import ucux.frame.activity.base.impl.UxFragment
import ucux.frame.builder.AlertBuilder
import ucux.impl.sws.PreparationPkgItem
import ucux.lib.converter.toJson
import ucux.mdl.common.widget.listtitle.ListTitleVH
import ucux.mdl.common.widget.refresh.RefreshListActionButtonMgr
import ucux.mdl.sewise.R
import ucux.mdl.sewise.mock.DataMock
import ucux.mdl.sewise.mock.MockPreparationPkg
import ucux.mdl.sewise.mock.MockPreparationPkgItem

/**
 * 详情
 */
class SwsPreparationPkgDetailFragment : UxFragment() {

    companion object {
        /**
         * Stores the package as JSON under "extra_data", then delegates to the Bundle overload so
         * both paths set arguments the same way.
         */
        fun newInstance(data: MockPreparationPkg): SwsPreparationPkgDetailFragment{
            val bundle = Bundle()
            bundle.putString("extra_data", data.toJson())
            return newInstance(bundle)
        }
        fun newInstance(bundle: Bundle): SwsPreparationPkgDetailFragment{
            val fragment = SwsPreparationPkgDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned in onCreateContentView; initViews and the long-click handler read it, so they must
     * run after that call.
     */
    internal lateinit var mRefreshLayoutMgr: RefreshListActionButtonMgr

    /**
     * Resolved lazily because resources need an attached context; context!! throws if first read
     * before attach.
     */
    internal val _MENU_EDIT by lazy { context!!.resources.getString(R.string.share_title_edit) }
    internal val _MENU_DELETE by lazy { context!!.resources.getString(R.string.share_title_delete) }
    private val _MENU_ADD_MATERIAL by lazy { context!!.resources.getString(R.string.sws_menu_add_material) }
    private val _MENU_ADD_TOPIC by lazy { context!!.resources.getString(R.string.sws_menu_add_topic) }

    private val _REQUEST_ADD_MATERIAL = 1
    private val _REQUEST_ADD_TOPIC    = 2

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The manager inflates its layout against the container, and its contentView becomes the
        // fragment's root view.
        mRefreshLayoutMgr = RefreshListActionButtonMgr(context!!, container)
        return mRefreshLayoutMgr.contentView
    }

    override fun initViews(view: View?) {
        val title = getString(R.string.share_title_add)
        // The button click is routed through a function reference to onAddSourceClickImpl.
        mRefreshLayoutMgr.setActionButton(title, ::onAddSourceClickImpl)

        val recyclerView = mRefreshLayoutMgr.recyclerView
        val layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(ItemDecorationLinearColor(1,
                recyclerView.context.resources.getColor(R.color.divider_gray)))

        // First access here triggers the lazy adapter creation, which needs the context.
        recyclerView.adapter = mAdapter

        // Both pull gestures are turned off, so the list only shows the items the adapter starts
        // with.
        mRefreshLayoutMgr.refreshLayout.setEnableRefresh(false)
        mRefreshLayoutMgr.refreshLayout.setEnableLoadmore(false)
    }

    internal val mAdapter: QuickRecycleAdapter<PreparationPkgItem, ListTitleVH> by lazy {
        // Starts with DataMock.mockPreparationPkgItemList() as its item list.
        object : QuickRecycleAdapter<PreparationPkgItem, ListTitleVH>(context!!, DataMock.mockPreparationPkgItemList()) {
            override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ListTitleVH {
                // Every holder gets the long-click listener at creation, so rebinding never has to
                // attach it again.
                return ListTitleVH(this@SwsPreparationPkgDetailFragment.context!!, parent)
                        .setOnLongClickListener(::onItemLongClick)
            }

            override fun onBindViewHolder(holder: ListTitleVH?, position: Int) {
                val data = getItem(position)
                // Only MockPreparationPkgItem rows are bound; any other PreparationPkgItem leaves
                // the holder as it was.
                if (data is MockPreparationPkgItem) {
                    holder?.bindData(data)
                }
            }

            fun onItemLongClick(view: View): Boolean {
                try {
                    // Maps the pressed row view back to its adapter position; failures here or
                    // when building the sheet go to the catch below.
                    val data = mAdapter.getItem(mRefreshLayoutMgr.recyclerView.getChildAdapterPosition(view))
                    AlertBuilder.buildActionSheet(activity!!, arrayOf(_MENU_EDIT, _MENU_DELETE)) { actionSheet, index ->

                    }.show()
                } catch (e: Exception) {
                    CoreApp.instance().funcDelegate.alertException(this@SwsPreparationPkgDetailFragment.context!!, e)
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true
            }
        }
    }

    private fun onAddSourceClickImpl(v: View) {
        try {
            AlertBuilder.buildActionSheet(activity!!, arrayOf(_MENU_ADD_MATERIAL, _MENU_ADD_TOPIC)) { actionSheet, index ->
                try {
                    // Index 0 is the first label, add material, and index 1 is add topic,
                    // following the array order above.
                    if (index == 0) {
                        Toast.makeText(activity!!,"添加素材", Toast.LENGTH_SHORT).show()
                    } else if (index == 1) {
                        Toast.makeText(activity!!,"添加题目", Toast.LENGTH_SHORT).show()
                    }
                } catch (e: Exception) {
                    // The callback runs later, outside the outer try, so it needs its own handler.
                    CoreApp.instance().funcDelegate.alertException(context!!, e)
                }
            }.show()
        } catch (e: Exception) {
            CoreApp.instance().funcDelegate.alertException(context!!, e)
        }
    }

}
