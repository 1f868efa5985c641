/*
 * Retrofit contract that posts a string map to a caller-supplied URL and returns an observable
 * SewiseResult.
 */
package ucux.mdl.sewise.api

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url
import rx.Observable

interface SewiseApiService {
    @POST
    fun getToken(@Url url: String, @Body body: HashMap<String, String>): Observable<SewiseResult>
}
