package app.mapper

import app.event.Organizer
import app.event.OrganizerType
import com.zenterel.core.entities.event.OrganizerResponse
import com.zenterel.core.entities.profile.Location
import com.zenterel.core.entities.profile.LocationResponse

/** The event's location as the app's [Location]. */
fun LocationResponse.toLocation() = Location(city, country, state, subState, googlePlaceId)

/** The organiser of an event; its type is COMPANY or SCHOOL. */
fun OrganizerResponse.toDomain() = Organizer(id, business_type, name, OrganizerType.valueOf(type), logo_url, url)
