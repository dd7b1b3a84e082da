package locations

import com.zenterel.core.entities.profile.Location

/** The text that shows a location: its city and country, those that it has. */
object LocationFormatter {
    fun format(location: Location): String =
        listOfNotNull(location.city, location.country).filter { it.isNotBlank() }.joinToString(", ")
}
