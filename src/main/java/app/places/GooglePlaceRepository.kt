/*
 * Turns raw place lookup responses into app models. Each public method asks the remote data source
 * and passes its result to mapSuccess with a private mapper object. Autocomplete yields a list of
 * predictions, while details yield one Location.
 */
package app.places

import app.api.Result
import app.util.mapSuccess
import com.zenterel.core.entities.profile.Location
import com.zenterel.network.repository.googleplace.LocationAutocompleteListResponse
import com.zenterel.network.repository.googleplace.PlacesDetailsResponse

/**
 * Fetches place autocomplete predictions and place details, mapped to app models.
 */
class GooglePlaceRepository(private val dataSource: GooglePlaceRemoteDataSource) {

    suspend fun getLocationAutocomplete(
        input:String,
    ): Result<List<PlacePrediction.AutocompletePrediction>> =
        dataSource.getLocationAutocomplete(input).mapSuccess(AutocompleteResponseMapper)

    suspend fun getPlaceDetails(
        placeId:String,
    ): Result<Location> =
        dataSource.getPlaceDetails(placeId).mapSuccess(PlaceDetailsMapper)

    /**
     * Each place becomes one prediction in the same order, keeping its description as the name and
     * its Google place id; an empty places list gives an empty list.
     */
    private object AutocompleteResponseMapper : (LocationAutocompleteListResponse) -> List<PlacePrediction.AutocompletePrediction> {
        override fun invoke(response: LocationAutocompleteListResponse): List<PlacePrediction.AutocompletePrediction> =
            response.places.map { place ->
                PlacePrediction.AutocompletePrediction(
                    place.description,
                    place.location_google_place_id
                )
            }
    }

    private object PlaceDetailsMapper : (PlacesDetailsResponse) -> Location {
        /**
         * Only the nested place is read, and its fields go to Location by position, so their order
         * must match the Location constructor.
         */
        override fun invoke(response: PlacesDetailsResponse): Location = response.place.let {
            Location(
                it.city,
                it.country,
                it.state,
                it.subState,
                it.locationGooglePlaceId
            )
        }
    }
}
