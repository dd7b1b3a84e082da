/*
 * Retrofit interface for the consent upsert endpoint, called by the remote data source.
 */
package consent.remote

import com.zenterel.core.entities.consent.ConsentEvent
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * The path resolves against the Retrofit base URL. With a Void response no body is parsed, and
 * non-success statuses are returned instead of thrown.
 */
interface ConsentService {

    /**
     * Upserts the user's consent with the given [data].
     */
    @POST("zenterel.consent.v2alpha1/ConsentService/UpsertConsent")
    @Headers("Content-Type: application/vnd.zenterel.v1+jsonpb")
    suspend fun upsertConsent(@Body data: ConsentEvent.ConsentStatus): Response<Void>
}
