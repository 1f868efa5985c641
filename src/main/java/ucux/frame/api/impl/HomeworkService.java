package ucux.frame.api.impl;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;
import ucux.entity.homework.ExplainDetail;
import ucux.entity.homework.Homework;
import ucux.frame.api.HomeworkApi;

/**
 * Homework-checking calls: each posts its parameters as one JSON text.
 */
public interface HomeworkService {

    /**
     * The homework envelope: code 0 is OK, otherwise msg says why.
     */
    class ApiResult<T> {
        public int code;
        public String msg;
        public T data;
    }

    @POST("homework/v3/detail")
    Observable<ApiResult<Homework>> getHomeworkDetail(@Body String json);

    @POST("homework/v3/explain")
    Observable<ApiResult<ExplainDetail>> getHomeworkExplain(@Body String json);

    @POST("homework/v3/adopt")
    Observable<ApiResult<Object>> adopt(@Body String json);

    @POST("homework/v3/refuse")
    Observable<ApiResult<Object>> refuse(@Body String json);

    @POST("homework/v3/reasons")
    Observable<ApiResult<List<HomeworkApi.Reason>>> getFeedbackReasons(@Body String json);

    @POST("homework/v3/complaint")
    Observable<ApiResult<Object>> complaintHomework(@Body String json);

    @POST("homework/v3/ask")
    Observable<ApiResult<Object>> appendHomeworkAsk(@Body String json);

    /**
     * The same call with voice files: the JSON goes in the query, the files as the multipart body.
     */
    @POST("homework/v3/ask")
    Observable<ApiResult<Object>> appendHomeworkAsk(@Query("json") String json, @Body MultipartBody body);
}
