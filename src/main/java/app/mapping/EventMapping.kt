/*
 * Turns event-card responses into the app's event cards, and event cards into list items with a
 * registration state. Nested location and organizer responses go through their own mappers, and
 * string statuses go through each enum's parse. The state is chosen by fixed-priority rules. Its
 * date comes from parseIsoDate, which turns an ISO timestamp into the device's zone. When a date
 * can't be parsed, or is absent, the state falls back to Full.
 */
package app.mapping

import app.event.EventCard
import app.event.EventStatus
import app.event.LocationType
import app.event.RegistrationState
import app.event.RegistrationStatus
import app.events.list.EventCardItem
import app.mapper.toDomain
import app.mapper.toLocation
import com.zenterel.core.entities.School
import com.zenterel.core.entities.event.EventCardResponse
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/** A card of the event list as the app keeps it. */
fun EventCardResponse.toEventCard() = EventCard(
    id = id,
    title = title,
    kind = kind,
    coverUrl = cover_url,
    startAt = start_at,
    endAt = end_at,
    locationType = LocationType.parse(location_type),
    location = location,
    locationObject = location_object?.toLocation(),
    room = room,
    subscriptionStatus = EventStatus.parse(subscription_status),
    organizer = organizer?.toDomain(),
    `private` = `private`,
    interestedStudentsValue = interested_students_value,
    registrationDeadline = registration_deadline,
    registrationFull = registration_full,
    registrationStatus = RegistrationStatus.parse(registration_status),
    isOngoing = is_ongoing,
    waitingListEnabled = waiting_list_enabled
)

/** An ISO date ("2027-01-28T09:00:00Z", with or without milliseconds) in the device's zone, or null. */
private fun parseIsoDate(text: String): ZonedDateTime? =
    runCatching { ZonedDateTime.parse(text).withZoneSameInstant(ZoneId.systemDefault()) }.getOrNull()

/**
 * The list item of an event card, with the school the student belongs to.
 */
fun toSchoolViewModel(eventCard: EventCard, school: School?): EventCardItem {
    // Read once so the rules below compare the same value.
    val registrationStatus = eventCard.registrationStatus
    // The first matching branch wins, so order decides the state. For example, a card with
    // subscriptionStatus CONFIRMED and registration CLOSED gives Closed, not Finished.
    val state = when {
        eventCard.subscriptionStatus == EventStatus.CONFIRMED -> RegistrationState.Closed
        registrationStatus == RegistrationStatus.REGISTRATION_STATUS_CLOSED -> RegistrationState.Finished
        // An open, ongoing event shows Started with its end time. If endAt can't be parsed, the
        // state becomes Full.
        registrationStatus == RegistrationStatus.REGISTRATION_STATUS_OPENED && eventCard.isOngoing ->
            parseIsoDate(eventCard.endAt)?.let { RegistrationState.Started(it) } ?: RegistrationState.Full
        // This branch is reached only when the status isn't CLOSED and the event isn't both open
        // and ongoing.
        eventCard.registrationFull -> RegistrationState.Full
        // A null or unparseable deadline makes this branch Full as well, not RegistrationOpen.
        registrationStatus == RegistrationStatus.REGISTRATION_STATUS_OPENED ->
            eventCard.registrationDeadline?.let(::parseIsoDate)?.let { RegistrationState.RegistrationOpen(it) } ?: RegistrationState.Full
        else -> parseIsoDate(eventCard.startAt)?.let { RegistrationState.Default(it) } ?: RegistrationState.Full
    }
    // The arguments are positional, so they must stay in EventCardItem's constructor order; the
    // source card itself goes last.
    return EventCardItem(
        eventCard.id,
        eventCard.title,
        eventCard.kind,
        eventCard.startAt,
        eventCard.endAt,
        eventCard.registrationDeadline,
        eventCard.registrationFull,
        eventCard.room,
        eventCard.locationType,
        eventCard.locationObject,
        eventCard.location,
        eventCard.organizer,
        state,
        school,
        eventCard.`private`,
        eventCard
    )
}
