package ucux.app.dns.base

/**
 * What a paging presenter asks of its list screen: end the refresh / load-more indicators and
 * show the first page or an appended page.
 */
interface RefreshLoadView<T> {
    fun finishRefresh()
    fun finishLoadMore()
    fun renderRefreshResult(data: T?, hasMore: Boolean)
    fun renderLoadResult(data: T?, hasMore: Boolean)
}
