/*
 * Loads the paginated list of essence (perfect) topics for a group. It reuses everything from the
 * main-topic presenter except the fetch, which calls the perfect-topic endpoint instead. Paging is
 * driven by the inherited mCursorId: a refresh resets it to 0, each response stores the next
 * cursor, and a load-more sends whatever the last response left there.
 */
package ucux.app.dns.display

import halo.stdlib.kotlin.util.orDefault
import rx.Subscription
import ucux.app.dns.base.topic.MainTopicDisplayView
import ucux.core.net.base.apiScheduler
import ucux.entity.dns.DnsTopicWrapper
import ucux.frame.api.DNSApi
import ucux.frame.api.base.ApiSubscriber

/**
 * [精华贴列表]
 */
class DnsPresenterEssenceTopic(gid: Long, view: MainTopicDisplayView)
    : DnsPresenterMainTopic(gid, view) {

    override fun refreshRequest(gid: Long): Subscription {
        mCursorId = 0
        return request(gid, true)
    }

    override fun loadRequest(gid: Long): Subscription {
        return request(gid, false)
    }

    private fun request(gid: Long, isRefresh: Boolean): Subscription {
        val task = DNSApi.getPerfectTopicList(mCursorId, gid, 0)
        return apiScheduler(task).subscribe(object : ApiSubscriber<DnsTopicWrapper>() {
            override fun onCompleted() {
                super.onCompleted()
                if (isRefresh)
                    view.finishRefresh()
                else
                    view.finishLoadMore()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                // Calling onCompleted by hand lets a failed request still end the refresh or
                // load-more indicator, because an Rx stream delivers no onCompleted after onError.
                onCompleted()
                view.showRequestError(e)
            }

            override fun onNext(result: DnsTopicWrapper?) {
                mCursorId = result?.Topics?.cursorID.orDefault()
                val topicDataHolder = result.toTopicDataHolder()
                val hasMore = result?.Topics?.hasNext.orDefault(true)
                if (isRefresh)
                    view.renderRefreshResult(topicDataHolder, hasMore)
                else
                    view.renderLoadResult(topicDataHolder, hasMore)
            }
        })
    }

}
