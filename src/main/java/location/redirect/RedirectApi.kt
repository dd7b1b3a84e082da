/*
 * Retrofit interface that fetches a URL and returns the raw Response.
 */
package location.redirect

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

interface RedirectApi {

    @Headers("Content-Type: application/vnd.sampleco.v1+jsonpb")
    @GET
    suspend fun fetchRedirect(@Url url: String): Response<ResponseBody>
}
