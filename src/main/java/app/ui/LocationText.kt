package app.ui

import com.zenterel.core.entities.profile.Location

/** The city alone, else the region or country it stands for. */
fun Location.toCityString() = city ?: subState ?: state ?: country.orEmpty()

/** "City, Country" with the parts the place has. */
fun Location.toDisplayString() = listOfNotNull(city ?: subState ?: state, country).joinToString(", ")
