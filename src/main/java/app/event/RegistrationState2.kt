/*
 * Models the registration situation of an event as a closed set of states, so a `when` over them
 * can be exhaustive. A Registered state records whether unregistering is allowed, whether the
 * event is ongoing, and an optional link. NotRegistered wraps a nested sealed reason. Some reasons
 * carry a parsed date: it is mandatory for RegistrationNotOpened and may be null for EventFull and
 * DidNotRegister.
 */
package app.event

import org.threeten.bp.ZonedDateTime as ParsedDateTime

sealed class RegistrationState2 {
    data class Registered(
        val canUnregister: Boolean,
        val isOngoing: Boolean,
        val eventLink: String?
    ) : RegistrationState2()

    data class NotRegistered(val reason: NotRegisteredReason) : RegistrationState2() {
        sealed class NotRegisteredReason {
            /**
             * Besides an optional date, this reason records whether the waiting list is enabled.
             */
            data class EventFull(
                val date: ParsedDateTime?,
                val waitingListEnabled: Boolean
            ) : NotRegisteredReason()

            object NotAllowed : NotRegisteredReason()
            object EventCancelled : NotRegisteredReason()
            data class RegistrationNotOpened(val date: ParsedDateTime) : NotRegisteredReason()
            data class DidNotRegister(val date: ParsedDateTime?) : NotRegisteredReason()
            object RegistrationClosed : NotRegisteredReason()
        }
    }

    /**
     * States that carry no data are singleton objects, so they compare by identity.
     */
    object PendingRegistration : RegistrationState2()
    object RegistrationLoading : RegistrationState2()
    object RegistrationUnknown : RegistrationState2()
    object RegistrationDisabled : RegistrationState2()
    /** Registered, awaiting the organiser's validation (shown by the event detail). */
    object RegisteredUnconfirmed : RegistrationState2()
    /** The organiser refused the registration (shown by the event detail). */
    object RegistrationRefused : RegistrationState2()
}
