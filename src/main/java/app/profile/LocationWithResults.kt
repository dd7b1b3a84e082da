/*
 * Wraps a location's five descriptive fields together with an optional filterResults count. create
 * copies them in from a Location, and toLocation copies them back out, so a round trip loses only
 * the count. Equality and hashing look at just the five location fields, so instances that differ
 * only in filterResults compare equal and share a hash.
 */
package app.profile

import com.zenterel.core.entities.profile.Location
import java.util.Objects

class LocationWithResults(
        val city: String?,
        val country: String?,
        val state: String?,
        val subState: String?,
        val googlePlaceId: String?,
        val filterResults: Int?
) {

    companion object {
        fun create(
                location: Location,
                filterResults: Int?
        ) = LocationWithResults(
                city = location.city,
                country = location.country,
                state = location.state,
                subState = location.subState,
                googlePlaceId = location.googlePlaceId,
                filterResults = filterResults
        )
    }

    /**
     * Builds a new Location from the five fields; filterResults has no place there and is dropped.
     */
    fun toLocation() = Location(
            city = city,
            country = country,
            state = state,
            subState = subState,
            googlePlaceId =  googlePlaceId
    )

    // Also equal to a plain Location carrying the same fields.
    override fun equals(other: Any?): Boolean = when (other) {
        is LocationWithResults -> other.city == city
                && other.country == country
                && other.state == state
                && other.subState == subState
                && other.googlePlaceId == googlePlaceId
        is Location -> other.city == city
                && other.country == country
                && other.state == state
                && other.subState == subState
                && other.googlePlaceId == googlePlaceId
        else -> false
    }

    override fun toString() = "LocationWithResults(" +
            "city=${city}, " +
            "country=${country}, " +
            "state=${state}, " +
            "subState=${subState}, " +
            "googlePlaceId=${googlePlaceId}, " +
            "filterResults=${filterResults})"

    /**
     * Hashes the same five fields that equals compares and leaves out filterResults, so equal
     * instances land in the same hash bucket.
     */
    override fun hashCode() = Objects.hash(
            city,
            country,
            state,
            subState,
            googlePlaceId
    )

}
