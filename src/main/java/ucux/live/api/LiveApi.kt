/*
 * Exposes the live-course server calls as RxJava Observables. LiveApiService declares each
 * Retrofit endpoint, and every endpoint answers with an ApiResult envelope. The LiveApi object is
 * an ApiProvider built from that service class and wraps each call from the provider's service.
 * All of its methods but saveCourseAndSectionsAsync go through toDataResultOb, which turns
 * Observable<ApiResult<T>> into Observable<T>; that one uses checkResult and keeps the ApiResult.
 * Every method is @JvmStatic, so Java code calls them as plain static methods.
 */
package ucux.live.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable
import ucux.core.net.base.ApiResult
import ucux.frame.network.ApiProvider
import ucux.frame.network.checkResult
import ucux.frame.network.toDataResultOb
import ucux.live.bean.CourseDetail
import ucux.live.bean.CourseDisplay
import ucux.live.bean.CourseHome
import ucux.live.bean.CourseSectionSelect
import ucux.live.bean.CourseTag
import ucux.live.bean.LecturerDetail
import ucux.live.bean.UserOrder
import ucux.live.bean.temp.CourseSave
import ucux.live.bean.temp.CourseSectionPublish
import ucux.pb.PageViewModel

/**
 * Courses: browsing, buying, creating them and going live.
 */
object LiveApi : ApiProvider<LiveApiService>(LiveApiService::class.java) {

    /** The courses with the most buyers, 8 per page (from 1). */
    @JvmStatic
    fun getMoreHotCourseListAsync(pageIndex: Int): Observable<PageViewModel<CourseDisplay>> = service.getMoreHotCourseList(pageIndex).toDataResultOb()

    /** A lecturer with their courses. */
    @JvmStatic
    fun getLecturerDetailAsync(lid: Long): Observable<LecturerDetail> = service.getLecturerDetail(lid).toDataResultOb()

    /** A new unpaid order of the course; emits the pay id. */
    @JvmStatic
    fun addOrderAsync(courseId: Long, payType: Int): Observable<Long> = service.addOrder(courseId, payType).toDataResultOb()

    /** Emits the order once it is paid; an unpaid one fails. */
    @JvmStatic
    fun getOrderStatusAsync(payId: Long): Observable<Any> = service.getOrderStatus(payId).toDataResultOb()

    /**
     * All categories come as one flat list; each one's ParentID tells whether it is top-level or a
     * sub-category.
     */
    @JvmStatic
    fun getCourseTagsAsync(): Observable<List<CourseTag>> = service.getCourseTags().toDataResultOb()

    /**
     * The keyword search answers with one unpaged list.
     */
    @JvmStatic
    fun getCourseListByKeywordAsync(keyword: String): Observable<List<CourseDisplay>> = service.getCourseListByKeyword(keyword).toDataResultOb()

    /** The user's sections that are not over, to go live with. */
    @JvmStatic
    fun getSectionsForLiveAsync(): Observable<List<CourseSectionSelect>> = service.getSectionsForLive().toDataResultOb()

    /** Puts the section live; emits where to push the stream. */
    @JvmStatic
    fun startLivePushAsync(sectionId: Long): Observable<CourseSectionPublish> = service.startLivePush(sectionId).toDataResultOb()

    /**
     * Creates a course from the CourseSave body and emits the new course in its list form.
     */
    @JvmStatic
    fun addCourseAsync(course: CourseSave): Observable<CourseDisplay> = service.addCourse(course).toDataResultOb()

    /** Saves the course with its sections; the result keeps the server's message. */
    @JvmStatic
    fun saveCourseAndSectionsAsync(course: CourseSave): Observable<ApiResult<CourseSave>> = service.saveCourseAndSections(course).checkResult()
    /**
     * One page of the courses under the given category; pageIndex is passed to the server
     * unchanged.
     */
    @JvmStatic
    fun getCourseListByTagAsync(tagId: Long, pageIndex: Int): Observable<PageViewModel<CourseDisplay>> = service.getCourseListByTag(tagId, pageIndex).toDataResultOb()
    /**
     * The whole front page in one call: its ads, hot courses and recommended courses.
     */
    @JvmStatic
    fun getCourseHomeAsync(): Observable<CourseHome> = service.getCourseHome().toDataResultOb()
    /**
     * sectionId chooses the section whose live state and play address the returned detail carries.
     */
    @JvmStatic
    fun getCourseDetailAsync(courseId: Long, sectionId: Long): Observable<CourseDetail> = service.getCourseDetail(courseId, sectionId).toDataResultOb()
    /**
     * Loads a course and its sections in the editable CourseSave form.
     */
    @JvmStatic
    fun getCourseSaveAsync(courseId: Long): Observable<CourseSave> = service.getCourseSave(courseId).toDataResultOb()
    /**
     * The current user's orders, as one unpaged list.
     */
    @JvmStatic
    fun getMyOrderListAsync(): Observable<List<UserOrder>> = service.getMyOrderList().toDataResultOb()
    /**
     * Ends a section's live push; the data is typed Any because only success or failure is used.
     */
    @JvmStatic
    fun stopLivePushAsync(sectionId: Long): Observable<Any> = service.stopLivePush(sectionId).toDataResultOb()
}

/**
 * Paths are relative to the Retrofit base URL. Ids, keywords and page numbers travel as query
 * parameters, and only the two course saves send a CourseSave as the request body.
 */
interface LiveApiService {
    @GET("live/v3/course/bytag") fun getCourseListByTag(@Query("tagId") tagId: Long, @Query("pageIndex") pageIndex: Int): Observable<ApiResult<PageViewModel<CourseDisplay>>>
    @GET("live/v3/course/home") fun getCourseHome(): Observable<ApiResult<CourseHome>>
    @GET("live/v3/course/detail") fun getCourseDetail(@Query("courseId") courseId: Long, @Query("sectionId") sectionId: Long): Observable<ApiResult<CourseDetail>>
    @GET("live/v3/course/save") fun getCourseSave(@Query("courseId") courseId: Long): Observable<ApiResult<CourseSave>>
    @GET("live/v3/order/my") fun getMyOrderList(): Observable<ApiResult<List<UserOrder>>>
    /**
     * A POST that carries its only parameter in the query string and has no body.
     */
    @POST("live/v3/section/push/stop") fun stopLivePush(@Query("sectionId") sectionId: Long): Observable<ApiResult<Any>>

    @GET("live/v3/course/hot")
    fun getMoreHotCourseList(@Query("pageIndex") pageIndex: Int): Observable<ApiResult<PageViewModel<CourseDisplay>>>

    @GET("live/v3/lecturer")
    fun getLecturerDetail(@Query("lid") lid: Long): Observable<ApiResult<LecturerDetail>>

    /**
     * Both courseId and payType go in the query string of this POST; the answer's data is the pay
     * id.
     */
    @POST("live/v3/order")
    fun addOrder(@Query("courseId") courseId: Long, @Query("payType") payType: Int): Observable<ApiResult<Long>>

    @GET("live/v3/order/status")
    fun getOrderStatus(@Query("payId") payId: Long): Observable<ApiResult<Any>>

    @GET("live/v3/course/tags")
    fun getCourseTags(): Observable<ApiResult<List<CourseTag>>>

    @GET("live/v3/course/search")
    fun getCourseListByKeyword(@Query("keyword") keyword: String): Observable<ApiResult<List<CourseDisplay>>>

    @GET("live/v3/section/forlive")
    fun getSectionsForLive(): Observable<ApiResult<List<CourseSectionSelect>>>

    @POST("live/v3/section/push/start")
    fun startLivePush(@Query("sectionId") sectionId: Long): Observable<ApiResult<CourseSectionPublish>>

    @POST("live/v3/course/add")
    fun addCourse(@Body course: CourseSave): Observable<ApiResult<CourseDisplay>>

    /**
     * Takes the same CourseSave body as addCourse but posts it to the save path, and answers with
     * the saved CourseSave.
     */
    @POST("live/v3/course/save")
    fun saveCourseAndSections(@Body course: CourseSave): Observable<ApiResult<CourseSave>>
}
