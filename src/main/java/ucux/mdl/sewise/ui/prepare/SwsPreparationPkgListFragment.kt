/*
 * Shows a refreshable list of preparation packages. It has an action button to create a package
 * and a long-press sheet to edit or delete one. Refreshes go through mPresenter, which answers
 * through renderPreparationList, finishRefresh and renderOnPreparationDelete to change mAdapter.
 * Create and edit open SwsPreparationPkgInfoBaseActivity for a result, and onActivityResult then
 * adds or updates the returned package. mRefreshLayoutMgr is set in onCreateContentView, and
 * initViews and every click handler need it to be set first.
 */
package ucux.mdl.sewise.ui.prepare

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import halo.stdlib.android.adapter.QuickRecycleAdapter
import halo.stdlib.android.widget.ItemDecorationLinearColor

import ucux.core.app.CoreApp
import ucux.frame.activity.base.impl.UxFragment
import ucux.frame.builder.AlertBuilder
import ucux.impl.sws.PreparationPkg
import ucux.mdl.common.widget.listtitle.ListTitleVH
import ucux.mdl.common.widget.refresh.RefreshListActionButtonMgr
import ucux.mdl.common.widget.refresh.RefreshView
import ucux.mdl.sewise.R
import ucux.mdl.sewise.mock.MockPreparationPkg

class SwsPreparationPkgListFragment : UxFragment() , SwsPreparationPkgListView , RefreshView {
    /**
     * The result for this code replaces an existing row, while _REQUEST_CODE_CREATE_PKG appends a
     * new one.
     */
    val _REQUEST_CODE_EDIT_PKG = 1

    private val _REQUEST_CODE_CREATE_PKG = 2

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results leave the list as it is, and so does a result with null data.
        if (resultCode != Activity.RESULT_OK) return

        val ctx = requireContext()
        // Failures from resolveData or the adapter are shown to the user as an alert and do not
        // crash the screen.
        try {

            if (requestCode == _REQUEST_CODE_EDIT_PKG) {
                if (data == null) return
                val newData = SwsPreparationPkgInfoBaseActivity.resolveData(data)

                mAdapter.update(newData)
            }
            else if (requestCode == _REQUEST_CODE_CREATE_PKG) {
                if (data == null) return
                val newData = SwsPreparationPkgInfoBaseActivity.resolveData(data)

                mAdapter.add(newData)
            }

        } catch (e: Exception) {
            CoreApp.instance().funcDelegate.alertException(ctx, e)
        }
    }

    /**
     * Lazy because the resources need an attached context. The first read happens when the
     * long-press sheet is built.
     */
    private val _MENU_EDIT by lazy { requireContext().resources.getString(R.string.sws_nav_title_preparation_pkg_edit) }

    private val _MENU_DELETE by lazy { requireContext().resources.getString(R.string.sws_nav_title_preparation_pkg_delete) }

    private val mPresenter: SwsPreparationPkgListPresenter by lazy { SwsPreparationPkgListPresenter(this) }


    private val mAdapter: QuickRecycleAdapter<PreparationPkg, ListTitleVH> by lazy {
        object : QuickRecycleAdapter<PreparationPkg, ListTitleVH>(requireContext()) {
            override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ListTitleVH {
                return ListTitleVH(requireContext(), parent).setOnClickListener { onItemClick(it) }.setOnLongClickListener { onItemLongClick(it) }
            }

            override fun onBindViewHolder(holder: ListTitleVH?, position: Int) {
                val item = getItem(position)
                // Only MockPreparationPkg items get bound. Rows holding any other PreparationPkg
                // type are left unbound.
                if (item is MockPreparationPkg && holder != null)
                    holder.bindData2(item)
            }

            fun onItemClick(view: View) {
                val ctx = requireContext()
                try {
                    // The row position comes from the clicked child view. A failed lookup or cast
                    // is reported through the alert below.
                    val item = mAdapter.getItem(mRefreshLayoutMgr.recyclerView.getChildAdapterPosition(view))

                    startActivity(SwsPreparationPkgDetailActivity.newIntent(requireContext(), item as MockPreparationPkg))
                } catch (e: Exception) {
                    CoreApp.instance().funcDelegate.alertException(ctx, e)
                }
            }

            fun onItemLongClick(view: View): Boolean {
                val ctx = requireContext()
                try {
                    val item = mAdapter.getItem(mRefreshLayoutMgr.recyclerView.getChildAdapterPosition(view)) as PreparationPkg
                    // The sheet indexes follow the array order: 0 is edit and 1 is delete. Any
                    // other index does nothing.
                    AlertBuilder.buildActionSheet(requireActivity(), arrayOf(_MENU_EDIT, _MENU_DELETE)) { actionSheet, index ->
                        if (index == 0) {
                            startActivityForResult(SwsPreparationPkgInfoBaseActivity.newEditIntent(requireContext(), item as MockPreparationPkg), _REQUEST_CODE_EDIT_PKG)
                        } else if (index == 1) {
                            mPresenter.alertDeletePreparationPkg(requireContext(), item as MockPreparationPkg)
                        }
                    }.show()
                } catch (e: Exception) {
                    CoreApp.instance().funcDelegate.alertException(ctx, e)
                }

                // Returning true consumes the long press, so a normal click does not also fire.
                return true
            }
        }
    }

    /**
     * Assigned in onCreateContentView. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mRefreshLayoutMgr: RefreshListActionButtonMgr

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mRefreshLayoutMgr = RefreshListActionButtonMgr(requireContext(), container)

        mRefreshLayoutMgr.setActionButton(getString(R.string.share_title_create)) {
            val ctx = requireContext()
            try {
                startActivityForResult(SwsPreparationPkgInfoBaseActivity.newCreateIntent(requireContext()), _REQUEST_CODE_CREATE_PKG)
            } catch (e: Exception) {
                CoreApp.instance().funcDelegate.alertException(ctx, e)
            }
        }.initOnlyRefresh {
            mPresenter.requestRefreshPreparationList()
        }

        return mRefreshLayoutMgr.contentView
    }

    override fun initViews(view: View?) {
        mRefreshLayoutMgr.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)

            addItemDecoration(ItemDecorationLinearColor(1, context.resources.getColor(R.color.divider_gray)))

            adapter = mAdapter
        }

        // Starts a refresh as soon as the view is ready, so the list loads on first show through
        // the same refresh callback as a manual pull.
        mRefreshLayoutMgr.refreshLayout.autoRefresh(50)
    }

    override fun renderPreparationList(dataList: List<MockPreparationPkg>?) {
        // Replaces the whole list with the presenter's result rather than merging it in.
        mAdapter.replaceAll(dataList)
    }

    override fun finishRefresh() {
        mRefreshLayoutMgr.finishRefresh()
    }

    override fun renderOnPreparationDelete(data: PreparationPkg) {
        // Drops the deleted package from the adapter without doing a full reload.
        mAdapter.remove(data)
    }
}
