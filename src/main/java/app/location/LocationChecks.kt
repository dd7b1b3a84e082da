package app.location

import com.zenterel.core.entities.profile.Location

/** Whether the place names its country, as a location filter needs. */
val Location.hasCountry: Boolean get() = !country.isNullOrEmpty()
