/*
 * Declares the Retrofit endpoints for place lookups. Both are suspend POST calls to the mobile
 * service that send the request object as the body under a vendor media type header. Each returns
 * the whole Retrofit Response, so the caller can check the status before reading the body.
 */
package app.places

import com.zenterel.network.repository.googleplace.LocationAutocompleteListResponse
import com.zenterel.network.repository.googleplace.LocationAutocompleteRequest
import com.zenterel.network.repository.googleplace.PlaceDetailsRequest
import com.zenterel.network.repository.googleplace.PlacesDetailsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface GooglePlaceService {

    @Headers("Content-Type: application/vnd.zenterel.v1+jsonpb")
    @POST("zenterel.mobile.v2/MobileService/LocationAutocomplete")
    suspend fun autocompleteLocation(
        @Body request: LocationAutocompleteRequest
    ): Response<LocationAutocompleteListResponse>

    @Headers("Content-Type: application/vnd.zenterel.v1+jsonpb")
    @POST("zenterel.mobile.v2/MobileService/LocationDetail")
    suspend fun locationDetail(
        @Body request: PlaceDetailsRequest
    ): Response<PlacesDetailsResponse>
}
