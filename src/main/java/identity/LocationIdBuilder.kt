package identity

import com.zenterel.core.entities.profile.Location

object LocationIdBuilder {
    /** A location is known by its place id, else by its named parts. */
    fun build(location: Location): String? = location.googlePlaceId
        ?: listOfNotNull(location.city, location.subState, location.state, location.country)
            .joinToString(", ").ifEmpty { null }
}
