/*
 * Adds to refresh completion a report of whether more pages can still be loaded.
 */
package ucux.mdl.common.widget.refresh

interface RefreshLoadMore : RefreshView{

    fun finishRefresh(hasMore:Boolean)

    fun finishLoadMore(hasMore:Boolean)
}
