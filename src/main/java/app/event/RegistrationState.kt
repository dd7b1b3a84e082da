/*
 * Represents event registration as a closed set of states; timed states carry the relevant
 * ZonedDateTime, while the others are singletons, so a when expression over them can be
 * exhaustive.
 */
package app.event

import org.threeten.bp.ZonedDateTime as ParsedDateTime

/**
 * The state of the event registration
 *
 */
sealed class RegistrationState {
    object Finished : RegistrationState()

    object Cancelled : RegistrationState()

    data class Default(val startAt: ParsedDateTime) : RegistrationState()

    data class RegistrationOpen(val registrationDeadline: ParsedDateTime) : RegistrationState()

    data class Started(val endAt: ParsedDateTime) : RegistrationState()

    object Full : RegistrationState()

    object Closed : RegistrationState()
}
