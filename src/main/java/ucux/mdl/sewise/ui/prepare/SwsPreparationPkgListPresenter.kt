package ucux.mdl.sewise.ui.prepare

import android.content.Context
import android.support.v4.app.Fragment

import ucux.core.net.base.apiScheduler
import ucux.frame.builder.AlertBuilder
import ucux.frame.builder.toError
import ucux.frame.builder.tryHide
import ucux.frame.util.AppUtil
import ucux.mdl.sewise.api.SwsApi
import ucux.mdl.sewise.mock.MockPreparationPkg

/**
 * Loads the preparation packages into the list and deletes one after the user confirms.
 */
class SwsPreparationPkgListPresenter(val view: SwsPreparationPkgListView) {

    /**
     * The refresh ends with the first list (the source may never complete), or with an error.
     */
    fun requestRefreshPreparationList() {
        SwsApi.getPreparationList().apiScheduler()
                .subscribe({
                    view.renderPreparationList(it)
                    view.finishRefresh()
                }, { e ->
                    view.finishRefresh()
                    (view as? Fragment)?.context?.let { AppUtil.showExceptionMsg(it, e) }
                })
    }

    /**
     * Asks first; on confirm deletes the package and, once the delete completes, removes it from
     * the list.
     */
    fun alertDeletePreparationPkg(ctx: Context, data: MockPreparationPkg) {
        AlertBuilder.buildAlert(ctx, "删除备课包", "确定删除“${data.title}”？", Pair("删除", { dialog ->
            dialog.dismiss()
            val loading = AlertBuilder.buildLoadingAlert(ctx, "正在删除...")
            SwsApi.deletePreparationPkg(data).apiScheduler()
                    .subscribe({ }, { loading.toError(it) }, {
                        tryHide(loading)
                        view.renderOnPreparationDelete(data)
                    })
        }), true)
    }
}
