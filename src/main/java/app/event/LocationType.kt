package app.event

import logging.Logger
import java.util.Locale

enum class LocationType {
    ADDRESS,
    ONLINE,
    CAMPUS;

    companion object {
        // Unknown values are logged and fall back to ONLINE
        fun parse(value: String): LocationType {
            return runCatching {
                // Locale.ROOT keeps the upper-casing from depending on the device locale.
                LocationType.valueOf(value.uppercase(Locale.ROOT))
            }.onFailure {
                Logger.e(it, "Unknown value of : $value")
            }.getOrDefault(ONLINE)
        }
    }
}
