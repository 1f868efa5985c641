/*
 * Loads a topic's comments page by page through DNSApi and sends add and delete requests,
 * reporting each outcome to a CommentListView. Paging state lives in mCursorId: a refresh resets
 * it, and each page result overwrites it with the returned cursor, so loadRequest continues from
 * the last page received. Add and delete share forCommentAction, which shows a loading prompt,
 * reports errors, runs CommentActionFlatMapper on the io scheduler and hands the resulting
 * DnsTopic to the view.
 */
package ucux.app.dns.display.comment

import halo.stdlib.kotlin.util.orDefault
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import ucux.app.dns.base.topic.BaseTopicPresenter
import ucux.core.net.base.apiScheduler
import ucux.entity.dns.CommentH5
import ucux.entity.dns.DnsComment
import ucux.entity.dns.DnsTopic
import ucux.entity.dns.TopViewModel
import ucux.enums.ContentType
import ucux.frame.api.DNSApi
import ucux.frame.api.base.ApiSubscriber
import ucux.impl.TopicCommentDisplay

class DnsCommentPresenter(val view: CommentListView) : BaseTopicPresenter {
    /**
     * Refresh and load requests share this cursor, so a load started before a refresh finishes
     * uses whichever cursor was written last.
     */
    var mCursorId = 0L

    override fun refreshRequest(bid: Long): Subscription {
        mCursorId = 0
        return request(bid, true)
    }

    override fun loadRequest(bid: Long) = request(bid, false)

    private fun request(topicId: Long, isRefresh: Boolean) = DNSApi.getMoreCmtPages(topicId, mCursorId).apiScheduler().subscribe(object : ApiSubscriber<TopViewModel<DnsComment>>() {
        override fun onCompleted() {
            super.onCompleted()
            if (isRefresh) {
                view.finishRefresh()
            } else {
                view.finishLoadMore()
            }
        }

        override fun onError(e: Throwable?) {
            // onCompleted is called by hand so the refresh or load-more indicator stops on failure
            // too, before the error is shown.
            super.onError(e)
            onCompleted()
            view.showRequestError(e)
        }

        override fun onNext(result: TopViewModel<DnsComment>?) {
            mCursorId = result?.cursorID.orDefault()
            // A missing hasNext counts as more pages available, so load-more stays enabled.
            val hasMore = result?.hasNext.orDefault(true);
            if (isRefresh) {
                view.renderRefreshResult(result?.viewModelList, hasMore)
            } else {
                view.renderLoadResult(result?.viewModelList, hasMore)
            }
        }
    })

    fun addComment(topicId: Long, body: CommentH5) = DNSApi.addCommModel(body).apiScheduler().doOnNext {
        // A null result skips the success callback but still hides the loading prompt.
        if (it != null)
            view.onCommentSendSuccess(it)
        view.hideRequestLoading()
    }.forCommentAction(topicId)

    @JvmOverloads
    fun createComment(topic: DnsTopic, contentJson: String, contentType: ContentType, reply: TopicCommentDisplay? = null): CommentH5 {
        val bean = CommentH5()
        bean.BID = topic.ID
        bean.buid = topic.uid
        // With no reply target the comment is addressed to the topic itself: parent user and name
        // come from the topic, and the description falls back through the topic content to an
        // empty string.
        bean.pcommid = reply?.displayId.orDefault()
        bean.puid = reply?.displayUid.orDefault(topic.uid)
        bean.pUName = reply?.displayUserName ?: topic.UName
        bean.pDesc = reply?.displayText ?: topic.realContentEntity?.desc ?: ""
        bean.content = contentJson
        bean.contentType = contentType
        return bean
    }


    fun delComment(topicId: Long, data: TopicCommentDisplay) = DNSApi.delComment(data.displayId).apiScheduler().doOnNext {
        view.onCommentDeleteSuccess(data)
        view.hideRequestLoading()
    }.forCommentAction(topicId)


    /**
     * Errors are shown here, before the flat map; the subscriber below only shows the start prompt
     * and passes on the returned topic.
     */
    private fun Observable<*>.forCommentAction(topicId: Long) = doOnError {
        view.showRequestError(it)
    }.observeOn(Schedulers.io())
            .flatMap(CommentActionFlatMapper(topicId))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiSubscriber<DnsTopic>() {
                override fun onStart() {
                    view.showRequestLoading("正在请求，请稍后...")
                }

                override fun onNext(result: DnsTopic?) {
                    view.onRefreshMainTopic(result)
                }
            })

}
