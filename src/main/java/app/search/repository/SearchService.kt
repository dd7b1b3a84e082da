/*
 * Retrofit interface for the three search endpoints, each a POST whose body is sent with a jsonpb
 * content type. Returning Response lets the caller read the HTTP status and error body rather than
 * only the parsed value.
 */
package app.search.repository

import com.zenterel.core.entities.EmptyJson
import com.zenterel.core.entities.filter.SearchFilterResponse
import com.zenterel.core.entities.job.SavedJobAdsResponse
import com.zenterel.core.entities.job.SearchAdRequest
import com.zenterel.core.entities.job.SearchAdResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface SearchService {

    /**
     * The filter endpoint sits under a v2 path, while the other two use v1. EmptyJson supplies the
     * body these POSTs send when no fields are needed.
     */
    @Headers("Content-Type: application/vnd.zenterel.v1+jsonpb")
    @POST("zenterel.mobile.v2/MobileService/GetJobSearchFilters")
    suspend fun getJobSearchFilters(@Body data: EmptyJson): Response<SearchFilterResponse>

    @Headers("Content-Type: application/vnd.zenterel.v1+jsonpb")
    @POST("zenterel.mobile.v1/MobileService/SearchJobAd")
    suspend fun searchJobAd(@Body data: SearchAdRequest): Response<SearchAdResponse>

    @Headers("Content-Type: application/vnd.zenterel.v1+jsonpb")
    @POST("zenterel.mobile.v1/MobileService/ListSavedActiveJobAdsIds")
    suspend fun listSavedActiveJobAdsIds(@Body data: EmptyJson): Response<SavedJobAdsResponse>
}
