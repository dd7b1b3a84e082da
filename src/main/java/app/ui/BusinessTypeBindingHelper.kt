package app.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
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

    fun hasCity(location: Location): Boolean = !location.city.isNullOrEmpty()

    fun hasState(location: Location): Boolean = !location.state.isNullOrEmpty()

    fun hasCountry(location: Location): Boolean = !location.country.isNullOrEmpty()

    /** A place the experience form can show: one with a city, a region or a country. */
    fun isValidLocation(location: Location): Boolean = hasCity(location) || hasState(location) || hasCountry(location)

    /** [combine] of the latest values of [first] and [second], again each time either of them changes. */
    fun <A, B, C> combine(first: LiveData<A>, second: LiveData<B>, combine: (A?, B?) -> C): LiveData<C> =
        MediatorLiveData<C>().apply {
            addSource(first) { value = combine(it, second.value) }
            addSource(second) { value = combine(first.value, it) }
        }
}
