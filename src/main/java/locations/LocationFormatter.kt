package locations

import com.zenterel.core.entities.profile.Location

/** The text that shows a location: its city and country, those that it has. */
object LocationFormatter {
    fun format(location: Location): String =
        listOfNotNull(location.city, location.country).filter { it.isNotBlank() }.joinToString(", ")
}

/** The location as LocationFormatter shows it; null when it has neither city nor country. */
fun Location.toDisplayName(): String? = LocationFormatter.format(this).ifEmpty { null }
