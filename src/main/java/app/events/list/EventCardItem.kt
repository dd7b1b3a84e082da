package app.events.list

import app.event.EventCard
import app.event.LocationType
import app.event.Organizer
import app.event.RegistrationState
import com.zenterel.core.entities.School
import com.zenterel.core.entities.profile.Location

/*
 * item used to represent an event
 */
data class EventCardItem(
    val id: String,
    val title: String,
    val subtitle: String,
    val startDate: String,
    val endDate: String,
    val closingReservation: String?,
    val isEventFull: Boolean,
    val room: String?,
    val locationType: LocationType,
    val locationObject: Location?,
    val location: String?,
    val organizer: Organizer?,
    val eventStatus: RegistrationState,
    val school: School?,
    val isPrivate: Boolean,
    val eventCard: EventCard,
) : ListItem()
