/*
 * Presenter for a group's main topic list: it pages the list through a cursor and lets admins pin
 * or feature a topic from a long-click menu. refreshRequest and loadRequest both go through
 * request, whose subscriber stores the next cursor, turns the response into a TopicDataHolder and
 * hands it to the view's refresh or load-more renderer. Menu actions call the API and, only once
 * it succeeds, flip the flag on the shown TopicDisplay and tell the view to redraw it. The class
 * is open and its cursor public, so the essence-topic subclass shares both.
 */
package ucux.app.dns.display

import android.support.v4.app.FragmentActivity
import halo.stdlib.kotlin.util.orDefault
import rx.Subscription
import ucux.app.dns.base.topic.MainTopicDisplayView
import ucux.app.dns.base.topic.TopicDisplayMgr
import ucux.core.net.base.apiScheduler
import ucux.entity.dns.DnsTopicWrapper
import ucux.frame.api.DNSApi
import ucux.frame.api.base.ApiSubscriber
import ucux.frame.app.showExceptionMsg
import ucux.impl.TopicDisplay

open class DnsPresenterMainTopic(gid: Long, override val view: MainTopicDisplayView)
    : DnsPresenter(gid, view) {

    /**
     * Cursor sent with the next page request; 0 asks for the first page, and every successful
     * response overwrites it.
     */
    var mCursorId: Long = 0

    override fun refreshRequest(gid: Long): Subscription {
        mCursorId = 0
        return request(gid, true)
    }

    override fun loadRequest(gid: Long): Subscription {
        return request(gid, false)
    }

    private fun request(gid: Long, isRefresh: Boolean): Subscription {
        val task = DNSApi.getTopicList(mCursorId, gid, 0)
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
                // Fires the finish callback by hand so the refresh or load-more indicator also
                // stops after a failure.
                onCompleted()
                view.showRequestError(e)
            }

            override fun onNext(result: DnsTopicWrapper?) {
                mCursorId = result?.Topics?.cursorID.orDefault()
                val topicDataHolder = result.toTopicDataHolder()
                // A missing hasNext counts as true, so the list keeps offering load-more instead
                // of stopping on an incomplete response.
                val hasMore = result?.Topics?.hasNext.orDefault(true)
                if (isRefresh)
                    view.renderRefreshResult(topicDataHolder, hasMore)
                else
                    view.renderLoadResult(topicDataHolder, hasMore)
            }
        })
    }

    override fun getTopicLongClickMenus(data: TopicDisplay, isAdmin: Boolean): Array<String> {
        return TopicDisplayMgr.getMainTopicLongClickMenus(data, isAdmin)
    }

    override fun onTopicLongClickImpl(ctx: FragmentActivity, menu: String, data: TopicDisplay) {
        // The base handling runs first for every label; labels that match none of the four
        // branches below get only that base handling.
        super.onTopicLongClickImpl(ctx, menu, data)
        try {
            when (menu) {
                "设置置顶" -> setTopicTop(data, true)
                "取消置顶" -> setTopicTop(data, false)
                "设置精华帖" -> setTopicPerfect(data, true)
                "取消精华帖" -> setTopicPerfect(data, false)
            }
        } catch(e: Exception) {
            e.printStackTrace()
            e.showExceptionMsg(ctx)
        }
    }

    private fun setTopicTop(data: TopicDisplay, isHot: Boolean) {
        val task = DNSApi.setTopicTop(gid, data.getPrimaryId(), isHot)
        apiScheduler(task).subscribe(object : ApiSubscriber<Any>() {
            override fun onStart() {
                view.showRequestLoading("正在处理，请稍后...")
            }

            override fun onNext(o: Any?) {
                // The local flag changes only after the server accepts the request, so a failed
                // call leaves the displayed state as it was.
                data.isTop = isHot
                view.onTopicTopStateChanged(data)
                view.hideRequestLoading()
                if (isHot)
                    view.toastMsg("已置顶")
                else
                    view.toastMsg("已取消置顶")
            }

            override fun onError(e: Throwable?) {
                view.showRequestError(e)
            }
        })
    }

    private fun setTopicPerfect(data: TopicDisplay, isPerfect: Boolean) {
        val task = DNSApi.setTopicPerfect(gid, data.getPrimaryId(), isPerfect)
        apiScheduler(task).subscribe(object : ApiSubscriber<Any>() {
            override fun onStart() {
                view.showRequestLoading("正在处理，请稍后...")
            }

            override fun onNext(o: Any?) {
                data.isHotArtical = isPerfect
                view.onTopicPerfectStateChanged(data)
                view.hideRequestLoading()
                if (isPerfect)
                    view.toastMsg("已设置")
                else
                    view.toastMsg("已取消")
            }

            override fun onError(e: Throwable?) {
                view.showRequestError(e)
            }
        })
    }
}
