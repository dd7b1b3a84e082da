/*
 * Builds a request object from a single string and hands the matching service call to the
 * inherited getResult, so each method's return type is whatever getResult produces.
 */
package app.places

import app.network.BaseDataSource
import com.zenterel.network.repository.googleplace.LocationAutocompleteRequest
import com.zenterel.network.repository.googleplace.PlaceDetailsRequest

class GooglePlaceRemoteDataSource(
    private val service: GooglePlaceService
): BaseDataSource() {

    /**
     * The return type is inferred from getResult, so changing that helper changes what callers
     * receive.
     */
    suspend fun getLocationAutocomplete(
        input: String,
    ) = getResult {
        service.autocompleteLocation(
            LocationAutocompleteRequest(
                input
            )
        )
    }

    suspend fun getPlaceDetails(
        placeId: String,
    ) = getResult {
        service.locationDetail(
            PlaceDetailsRequest(
                placeId
            )
        )
    }
}
