package ucux.frame.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable
import ucux.core.net.base.ApiResult
import ucux.entity.dns.CommentH5
import ucux.entity.dns.DnsComment
import ucux.entity.dns.DnsTopic
import ucux.entity.dns.DnsTopicWrapper
import ucux.entity.dns.GTopicH5
import ucux.entity.dns.TopViewModel
import ucux.frame.network.ApiClient
import ucux.frame.network.toDataResultOb

/**
 * The group forum: topics, their replies (floors) and comments. Lists page by cursor: 0 asks for
 * the first page, then the cursorID of the page before.
 */
object DNSApi {

    interface Service {
        @GET("dns/v3/topic/list")
        fun getTopicList(@Query("cursorId") cursorId: Long, @Query("gid") gid: Long, @Query("type") type: Int): Observable<ApiResult<DnsTopicWrapper>>

        @GET("dns/v3/topic/perfect")
        fun getPerfectTopicList(@Query("cursorId") cursorId: Long, @Query("gid") gid: Long, @Query("type") type: Int): Observable<ApiResult<DnsTopicWrapper>>

        @GET("dns/v3/topic/sub")
        fun getSubTopicList(@Query("cursorId") cursorId: Long, @Query("gid") gid: Long, @Query("pid") pid: Long,
                            @Query("type") type: Int): Observable<ApiResult<TopViewModel<DnsTopic>>>

        @POST("dns/v3/topic/top")
        fun setTopicTop(@Query("gid") gid: Long, @Query("topicId") topicId: Long, @Query("value") value: Boolean): Observable<ApiResult<Boolean>>

        @POST("dns/v3/topic/perfect/set")
        fun setTopicPerfect(@Query("gid") gid: Long, @Query("topicId") topicId: Long, @Query("value") value: Boolean): Observable<ApiResult<Boolean>>

        @POST("dns/v3/topic")
        fun addTopic(@Body topic: GTopicH5): Observable<ApiResult<DnsTopic>>

        @GET("dns/v3/comment/list")
        fun getMoreCmtPages(@Query("topicId") topicId: Long, @Query("cursorId") cursorId: Long): Observable<ApiResult<TopViewModel<DnsComment>>>

        @POST("dns/v3/comment")
        fun addCommModel(@Body comment: CommentH5): Observable<ApiResult<DnsComment>>

        @GET("dns/v3/topic")
        fun getTopic(@Query("topicId") topicId: Long): Observable<ApiResult<DnsTopic>>

        @POST("dns/v3/topic/del")
        fun deleteTopic(@Query("topicId") topicId: Long): Observable<ApiResult<Boolean>>

        @POST("dns/v3/topic/praise")
        fun praiseTopic(@Query("topicId") topicId: Long, @Query("value") value: Boolean): Observable<ApiResult<Boolean>>

        @POST("dns/v3/comment/del")
        fun delComment(@Query("commentId") commentId: Long): Observable<ApiResult<Boolean>>
    }

    @JvmField
    var service: Service? = null

    private fun svc() = service ?: ApiClient.create(Service::class.java).also { service = it }

    /** A group's main topics: the pinned ones (first page) and a page of the others, newest first. */
    fun getTopicList(cursorId: Long, gid: Long, type: Int): Observable<DnsTopicWrapper> = svc().getTopicList(cursorId, gid, type).toDataResultOb()

    /** A group's essence topics, newest first. */
    fun getPerfectTopicList(cursorId: Long, gid: Long, type: Int): Observable<DnsTopicWrapper> = svc().getPerfectTopicList(cursorId, gid, type).toDataResultOb()

    /** The replies (floors) of topic pid, in floor order. */
    fun getSubTopicList(cursorId: Long, gid: Long, pid: Long, type: Int): Observable<TopViewModel<DnsTopic>> =
            svc().getSubTopicList(cursorId, gid, pid, type).toDataResultOb()

    fun setTopicTop(gid: Long, topicId: Long, top: Boolean): Observable<Boolean> = svc().setTopicTop(gid, topicId, top).toDataResultOb()

    fun setTopicPerfect(gid: Long, topicId: Long, perfect: Boolean): Observable<Boolean> = svc().setTopicPerfect(gid, topicId, perfect).toDataResultOb()

    fun addTopic(topic: GTopicH5): Observable<DnsTopic> = svc().addTopic(topic).toDataResultOb()

    /** A topic's comments, newest first. */
    fun getMoreCmtPages(topicId: Long, cursorId: Long): Observable<TopViewModel<DnsComment>> = svc().getMoreCmtPages(topicId, cursorId).toDataResultOb()

    fun addCommModel(comment: CommentH5): Observable<DnsComment> = svc().addCommModel(comment).toDataResultOb()

    fun delComment(commentId: Long): Observable<Boolean> = svc().delComment(commentId).toDataResultOb()

    /** One topic (or floor) as it is now. */
    fun getTopic(topicId: Long): Observable<DnsTopic> = svc().getTopic(topicId).toDataResultOb()

    /** Deletes a topic with its floors and comments (the author or a group admin). */
    fun deleteTopic(topicId: Long): Observable<Boolean> = svc().deleteTopic(topicId).toDataResultOb()

    /** Praises the topic (value true) or takes the praise back, for the signed-in user. */
    fun praiseTopic(topicId: Long, value: Boolean): Observable<Boolean> = svc().praiseTopic(topicId, value).toDataResultOb()
}
