package ucux.frame.activity.base

/**
 * What a presenter asks of its screen while a request runs.
 */
interface BaseView {
    fun showRequestLoading(msg: String)

    fun hideRequestLoading()

    fun showRequestError(e: Throwable?)
}
