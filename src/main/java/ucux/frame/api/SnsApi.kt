package ucux.frame.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable
import ucux.core.net.base.ApiResult
import ucux.entity.relation.contact.Groups
import ucux.entity.relation.contact.Member
import ucux.entity.session.sd.AppSD
import ucux.frame.network.ApiClient
import ucux.frame.network.toDataResultOb

/**
 * Groups: joining and leaving, and a group's tree, session entries and members.
 */
object SnsApi {

    interface Service {
        @POST("sns/v3/group/join")
        fun joinGroup(@Query("gid") gid: Long, @Query("code") code: String?, @Body member: Member): Observable<ApiResult<Boolean>>

        @POST("sns/v3/group/exit")
        fun exitGroup(@Query("gid") gid: Long): Observable<ApiResult<Boolean>>

        @GET("sns/v3/group/tree")
        fun getGroups(@Query("gid") gid: Long): Observable<ApiResult<List<Groups>>>

        @GET("sns/v3/group/sds")
        fun getGroupSDs(@Query("gids") gids: String): Observable<ApiResult<List<AppSD>>>

        @GET("sns/v3/group/members")
        fun getAllMembers(@Query("gid") gid: Long, @Query("withChildren") withChildren: Boolean): Observable<ApiResult<List<Member>>>
    }

    @JvmField
    var service: Service? = null

    private fun svc() = service ?: ApiClient.create(Service::class.java).also { service = it }

    /** Joins with the group's code; the member is the card shown in the group. */
    fun joinGroupByCode(gid: Long, code: String, member: Member): Observable<Boolean> = svc().joinGroup(gid, code, member).toDataResultOb()

    /** True when joined, false when the request waits for the group's approval. */
    fun joinGroup(gid: Long, member: Member): Observable<Boolean> = svc().joinGroup(gid, null, member).toDataResultOb()

    fun exitGroup(gid: Long): Observable<Boolean> = svc().exitGroup(gid).toDataResultOb()

    /** The group and its child groups; empty when it no longer exists. */
    fun getGroups(gid: Long): Observable<List<Groups>> = svc().getGroups(gid).toDataResultOb()

    fun getGroupSDs(gids: List<Long>): Observable<List<AppSD>> = svc().getGroupSDs(gids.joinToString(",")).toDataResultOb()

    fun getAllMembers(gid: Long, withChildren: Boolean): Observable<List<Member>> = svc().getAllMembers(gid, withChildren).toDataResultOb()
}
