/*
 * Implements LocationSource by delegating to GooglePlaceRepository.
 */
package location.redirect

import app.api.Result
import app.places.GooglePlaceRepository
import com.zenterel.core.entities.profile.Location

class GooglePlaceLocationSource(private val googlePlaceRepository: GooglePlaceRepository) : LocationSource {

    override suspend fun resolveLocation(query: String): Result<Location> {
        // Forwards the query unchanged and returns the repository's Result as is, whether it is a
        // success or a failure.
        return googlePlaceRepository.getPlaceDetails(query)
    }
}
