/*
 * Declares the Retrofit endpoints for the two results. Each is a suspend POST with an empty JSON
 * body and a custom jsonpb content type. Each returns the raw Retrofit Response so the caller can
 * inspect status and body.
 */
package app.galritec

import com.zenterel.core.entities.EmptyJson
import com.zenterel.core.entities.galritec.freya.FreyaResultResponse
import com.zenterel.core.entities.galritec.marco.MarcoResultResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface GalriTecApi {

    @Headers("Content-Type: application/vnd.zenterel.v1+jsonpb")
    @POST("zenterel.mobile.v2/MobileService/GetMarcoResult")
    suspend fun getMarcoResult(@Body body: EmptyJson): Response<MarcoResultResponse>

    @Headers("Content-Type: application/vnd.zenterel.v1+jsonpb")
    @POST("zenterel.mobile.v2/MobileService/GetFreyaResult")
    suspend fun getFreyaResult(@Body body: EmptyJson): Response<FreyaResultResponse>
}
