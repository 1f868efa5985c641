/*
 * Lets a screen signal that its pull-to-refresh request has completed.
 */
package ucux.mdl.common.widget.refresh

interface RefreshView{

    fun finishRefresh()
}
