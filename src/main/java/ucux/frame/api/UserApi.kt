package ucux.frame.api

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable
import ucux.core.net.base.ApiResult
import ucux.entity.common.Favorite
import ucux.entity.relation.user.UserFriend
import ucux.frame.network.ApiClient
import ucux.frame.network.toDataResultOb

/**
 * The user's friends.
 */
object UserApi {

    interface Service {
        @GET("user/v3/friend")
        fun getUserFriend(@Query("fuid") fuid: Long): Observable<ApiResult<UserFriend>>

        @POST("user/v3/favorite/tags")
        fun setFavoriteTags(@Query("favId") favId: Long, @Query("tags") tags: String): Observable<ApiResult<Favorite>>
    }

    @JvmField
    var service: Service? = null

    private fun svc() = service ?: ApiClient.create(Service::class.java).also { service = it }

    /** The user's friend fuid; null when fuid is no friend of the user. */
    @JvmStatic
    fun getUserFriend(fuid: Long): Observable<UserFriend> = svc().getUserFriend(fuid).toDataResultOb()

    /** Replaces the tags of the user's favourite; gives the favourite with its new tags. */
    @JvmStatic
    fun setFavoriteTags(favId: Long, tags: List<String>): Observable<Favorite> =
            svc().setFavoriteTags(favId, tags.joinToString(",")).toDataResultOb()
}
