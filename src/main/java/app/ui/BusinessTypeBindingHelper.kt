package app.ui

import com.zenterel.core.entities.profile.Location

/** Location texts as the search request and the screens show them. */
object BusinessTypeBindingHelper {
    /** "Lyon, France" for a city, "Bretagne, France" for a region, else the country alone. */
    fun formatLocation(location: Location): String = with(location) {
        when {
            !city.isNullOrEmpty() -> listOfNotNull(city, country).joinToString(", ")
            !state.isNullOrEmpty() -> listOfNotNull(state, country).joinToString(", ")
            else -> country.orEmpty()
        }
    }
}
