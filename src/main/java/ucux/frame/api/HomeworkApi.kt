/*
 * Wraps the homework HTTP endpoints as RxJava observables. Each public call first makes sure the
 * Retrofit service exists, serialises a small request class to JSON and sends it. The reply then
 * passes through ApiCheckResultFunc, which turns a non-zero result code into an error carrying the
 * server message. When local sound files exist, appendHomeworkAsk also attaches them as multipart
 * parts.
 */
package ucux.frame.api

import android.text.TextUtils
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import rx.Observable
import rx.functions.Func1
import ucux.entity.homework.Explain
import ucux.entity.homework.ExplainDetail
import ucux.entity.homework.Homework
import ucux.frame.api.impl.HomeworkService
import ucux.frame.network.HomeworkApiClient
import ucux.lib.UxException
import ucux.lib.converter.toJson

object HomeworkApi {
    /**
     * Created on first use by checkService, and every public method calls checkService before
     * dereferencing it with !!.
     */
    var service: HomeworkService? = null

    /**
     * Synchronized so that concurrent first calls create the service only once.
     */
    @Synchronized
    private fun checkService() {
        if (this.service == null) {
            this.service = HomeworkApiClient.instance.retrofit.create(HomeworkService::class.java)
        }
    }

    fun getHomeworkDetail(taskId: Long): Observable<Homework> {
        this.checkService()
        return this.service!!.getHomeworkDetail(TaskId(taskId).toJson()).flatMap(ApiCheckResultFunc<Homework>())
    }

    fun getHomeworkExplain(pointId: Long): Observable<ExplainDetail> {
        this.checkService()
        return this.service!!.getHomeworkExplain(PointId(pointId).toJson()).flatMap(ApiCheckResultFunc<ExplainDetail>())
    }

    fun adoptHomework(taskid: Long, satisfaction: Float, comment: String, vote: Int): Observable<Any> {
        this.checkService()
        return this.service!!.adopt(Adopt(taskid, satisfaction, comment, vote).toJson()).flatMap(ApiCheckResultFunc<Any>())
    }

    fun refuseHomework(taskid: Long, comment: String): Observable<Any> {
        this.checkService()
        return this.service!!.refuse(Refuse(taskid, comment).toJson()).flatMap(ApiCheckResultFunc<Any>())
    }

    fun getFeedbackReasons(): Observable<List<Reason>> {
        this.checkService()
        // This endpoint takes no parameters, so the JSON of a bare Any instance is sent as its
        // body.
        return this.service!!.getFeedbackReasons(Any().toJson()).flatMap(ApiCheckResultFunc<List<Reason>>())
    }

    fun complaintHomework(complaint_type: Int, checkpointId: Long, taskId: Long, reasons: List<Reason>): Observable<Any> {
        this.checkService()
        // This overload sends a single checkpointid with a list of reasons, while the other sends
        // checkpointids as one string with no reasons.
        return this.service!!.complaintHomework(Complain(complaint_type, checkpointId, taskid = taskId, reasons = reasons).toJson()).flatMap(ApiCheckResultFunc<Any>())
    }

    fun complaintHomework(complaint_type: Int, checkpointId: String, taskId: Long): Observable<Any> {
        this.checkService()
        return this.service!!.complaintHomework(Complain(complaint_type, checkpointids = checkpointId, taskid = taskId).toJson()).flatMap(ApiCheckResultFunc<Any>())
    }

    fun appendHomeworkAsk(checkpointid: Long, explainList: List<Explain>): Observable<Any> {
        this.checkService()
        // The JSON includes every explanation, even those whose sound file is skipped below.
        val json = Ask(checkpointid, explainList).toJson()
        // Only explanations whose local sound file exists are uploaded
        val stringFiles = explainList.filter { !TextUtils.isEmpty(it.sndLocalpath) && File(it.sndLocalpath).exists() }.map { it.sndLocalpath }.toList()
        // With no existing sound file the JSON-only endpoint is used, otherwise the overload that
        // takes a multipart body; for example, three explanations with only one file present
        // upload one sndfile part.
        return if (stringFiles.isEmpty()) this.service!!.appendHomeworkAsk(json).flatMap(ApiCheckResultFunc<Any>()) else this.service!!.appendHomeworkAsk(json, filesToMultipartBody(stringFiles)).flatMap(ApiCheckResultFunc<Any>())
    }

    private fun filesToMultipartBody(files: List<String>): MultipartBody {
        val builder = MultipartBody.Builder()
        files.forEach {
            val file = File(it)
            val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            // Every file goes under the same part name, sndfile, with its own file name.
            builder.addFormDataPart("sndfile", file.getName(), requestBody)
        }
        // FORM type makes the whole body multipart/form-data.
        builder.setType(MultipartBody.FORM)
        return builder.build()
    }

    class TaskId(var taskid: Long)

    class PointId(var pointid: Long)

    class Adopt(var taskid: Long, var satisfaction: Float, var comment: String, var vote: Int)

    class Refuse(var taskid: Long, var comment: String)

    class Reason {
        lateinit var content: String
        var type: Int = 0

        constructor(content: String, type: Int) {
            this.content = content
            this.type = type
        }

        /**
         * The no-arg constructor leaves content uninitialised, so toString throws until content is
         * assigned.
         */
        constructor() {}

        override fun toString(): String {
            return content
        }
    }

    /**
     * Each complaint overload sets exactly one of checkpointid or checkpointids, and the unset
     * fields stay null.
     */
    class Complain(var complaint_type: Int, var checkpointid: Long?=null, var checkpointids: String?=null, var taskid: Long, var reasons: List<Reason>?=null)

    class Ask(var checkpointid: Long, var explainlist: List<Explain>)

    // Maps a non-zero result code to an error, otherwise emits the payload
    class ApiCheckResultFunc<T> : Func1<HomeworkService.ApiResult<T>, Observable<T>> {
        override fun call(apiResult: HomeworkService.ApiResult<T>): Observable<T> {
            // Code 0 emits data as the single item, while any other code fails the stream with
            // UxException(msg).
            return if (apiResult.code == 0) Observable.just(apiResult.data) else Observable.error(UxException(apiResult.msg))
        }
    }
}
