package app.util

import com.zenterel.core.entities.job.JobLocation
import java.util.Locale

/** The places of a job as one line. */
object LocationUtils {
    /** Each location by its city, else its region, else its country, once each; [locationInfo] when none has a name. */
    @JvmStatic
    fun formatLocations(locations: List<JobLocation>, locale: Locale, locationInfo: String): String {
        val names = locations.mapNotNull { location ->
            listOf(location.city, location.region, location.country).firstOrNull { it.isNotBlank() }
        }.distinct()
        return if (names.isEmpty()) locationInfo else names.joinToString(", ") { it.replaceFirstChar { c -> c.titlecase(locale) } }
    }
}
