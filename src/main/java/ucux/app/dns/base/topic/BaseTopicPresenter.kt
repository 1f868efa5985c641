package ucux.app.dns.base.topic

import rx.Subscription

/**
 * A paging presenter: refresh loads the first page of the list owned by id, load the next one.
 */
interface BaseTopicPresenter {
    fun refreshRequest(id: Long): Subscription
    fun loadRequest(id: Long): Subscription
}
