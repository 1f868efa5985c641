/*
 * Presenter for the replies under one parent topic pid: it pages them by cursor like the
 * main-topic presenter and posts new replies. Paging goes from refreshRequest or loadRequest to
 * request, which fetches with the stored cursor and renders the result through the TopViewModel
 * conversion, so no pinned topics appear. addTopic optionally uploads images first and then sends
 * the reply, reporting loading, success and errors to the SubTopicDisplayView.
 */
package ucux.app.dns.display

import halo.stdlib.kotlin.util.orDefault
import rx.Observable
import rx.Subscription
import ucux.app.dns.base.topic.SubTopicDisplayView
import ucux.app.dns.base.topic.TopicDisplayMgr
import ucux.core.net.base.apiScheduler
import ucux.entity.content.InfoContent
import ucux.entity.dns.DnsTopic
import ucux.entity.dns.GTopicH5
import ucux.entity.dns.TopViewModel
import ucux.enums.Scence
import ucux.frame.api.DNSApi
import ucux.frame.api.base.ApiSubscriber
import ucux.frame.biz.AttachmentBiz
import ucux.impl.TopicDisplay
import ucux.lib.converter.toJson

/**
 * [子贴列表]
 */
class DnsPresenterSubTopic(val pid: Long, gid: Long, override val view: SubTopicDisplayView)
    : DnsPresenter(gid, view) {

    /**
     * Paging cursor; reset to 0 on refresh and replaced by each response's cursorID.
     */
    var mCursorId: Long = 0

    override fun getTopicLongClickMenus(data: TopicDisplay, isAdmin: Boolean): Array<String> {
        return TopicDisplayMgr.getSubTopicLongClickMenus(data, isAdmin)
    }


    override fun refreshRequest(gid: Long): Subscription {
        mCursorId = 0
        return request(gid, true)
    }

    override fun loadRequest(gid: Long): Subscription {
        return request(gid, false)
    }

    private fun request(gid: Long, isRefresh: Boolean): Subscription {
        val task = DNSApi.getSubTopicList(mCursorId, gid, pid, 0)
        return apiScheduler(task).subscribe(object : ApiSubscriber<TopViewModel<DnsTopic>>() {
            override fun onCompleted() {
                super.onCompleted()
                if (isRefresh)
                    view.finishRefresh()
                else
                    view.finishLoadMore()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                // Manually ends the refresh or load-more state, since a failed stream does not
                // deliver onCompleted.
                onCompleted()
                view.showRequestError(e)
            }

            override fun onNext(result: TopViewModel<DnsTopic>?) {
                mCursorId = result?.cursorID.orDefault()
                val topicDataHolder = result.toTopicDataHolder()
                val hasMore = result?.hasNext.orDefault(true)
                if (isRefresh)
                    view.renderRefreshResult(topicDataHolder, hasMore)
                else
                    view.renderLoadResult(topicDataHolder, hasMore)
            }
        })
    }

    // ==AddSubTopic Routine:===========================================
    fun addTopic(content: InfoContent, gid: Long) {
        val imageList = content.imageList
        // With images, the upload must finish first. The reply request is built only inside
        // flatMap, after content.imageList holds the uploaded results, so the JSON that is sent
        // carries them. A null or empty list skips the upload.
        val task = if (imageList != null && imageList.isNotEmpty()) {
            AttachmentBiz.createImageContentUploader(imageList, Scence.DNSce.name)
                    .flatMap { result ->
                        // 把上传成功的图片赋值给content
                        content.imageList = result
                        createRequest(content, gid)
                    }
        } else {
            createRequest(content, gid)
        }
        apiScheduler(task).subscribe(object : ApiSubscriber<DnsTopic>() {
            override fun onStart() {
                view.showRequestLoading("正在发送，请稍后...")
            }

            override fun onNext(result: DnsTopic?) {
                view.hideRequestLoading()
                view.onTopicSendSuccess(result)
            }

            override fun onError(e: Throwable?) {
                view.showRequestError(e)
            }
        })
    }

    //创建数据请求体
    private fun createRequest(content: InfoContent, gid: Long): Observable<DnsTopic> {
        // Serializes the whole InfoContent, including any image list set after upload, and
        // attaches the reply to the single given group and to this presenter's parent topic pid.
        val topic = GTopicH5().apply {
            this.content = content.toJson()
            this.contentType = 101
            this.extBizType = 6
            this.setGIDs(listOf(gid))
            this.setPID(this@DnsPresenterSubTopic.pid)
        }
        return DNSApi.addTopic(topic)
    }
}
