package ucux.mdl.sewise.api

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Url

interface SewiseApiService {
    @GET
    fun getToken(@Url url: String, @Body body: HashMap<String, String>)
}
