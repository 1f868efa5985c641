package ucux.frame.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable
import ucux.core.net.base.ApiResult
import ucux.entity.session.blog.Room
import ucux.entity.session.blog.Topic
import ucux.entity.session.blog.TopicWithRoom
import ucux.frame.network.ApiClient
import ucux.frame.network.toDataResultOb

/**
 * Circle (friends' blog) topics.
 */
object FBlogApi {

    interface Service {
        @GET("fblog/v3/topic/user")
        fun getUserTopics(@Query("uid") uid: Long, @Query("maxId") maxId: Long): Observable<ApiResult<List<TopicWithRoom>>>

        @GET("fblog/v3/topic")
        fun getTopic(@Query("tid") tid: Long, @Query("rid") rid: Long): Observable<ApiResult<TopicWithRoom>>

        @POST("fblog/v3/topic")
        fun addTopic(@Body topic: Topic): Observable<ApiResult<Topic>>

        @GET("fblog/v3/room")
        fun getRoom(@Query("roomId") roomId: Long): Observable<ApiResult<Room>>
    }

    @JvmField
    var service: Service? = null

    private fun svc() = service ?: ApiClient.create(Service::class.java).also { service = it }

    /**
     * A user's topics, newest first, 20 below maxId (0: the newest).
     */
    @JvmStatic
    fun getUserTopics(uid: Long, maxId: Long): Observable<List<TopicWithRoom>> = svc().getUserTopics(uid, maxId).toDataResultOb()

    /** Topic tid of room rid, with the room's name. */
    @JvmStatic
    fun getTopic(tid: Long, rid: Long): Observable<TopicWithRoom> = svc().getTopic(tid, rid).toDataResultOb()

    @JvmStatic
    fun addTopic(topic: Topic): Observable<Topic> = svc().addTopic(topic).toDataResultOb()

    /** The circle room; null when the user is not in it (any more). */
    @JvmStatic
    fun getRoom(roomId: Long): Observable<Room> = svc().getRoom(roomId).toDataResultOb()
}
