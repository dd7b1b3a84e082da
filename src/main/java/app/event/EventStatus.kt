package app.event

import java.util.Locale
import logging.Logger

/**
 * Enum to categorize the current status of the event for the current user
 */
enum class EventStatus {

    /** Default status **/
    NOT_DEFINED,

    /** If a sub-event is mandatory **/
    MANDATORY_SUB_EVENT,

    /** If event is pending **/
    PENDING,

    /** If user is interested **/
    INTERESTED,

    /** If user is rejected **/
    REJECTED,

    /** If user is confirmed **/
    CONFIRMED,

    /** If user is waiting **/
    WAITING,

    /** If user is canceled **/
    CANCELLED,

    /** If user is forbidden to register **/
    REGISTRATION_FORBIDDEN,

    /** If there is an error **/
    UNDEFINED,

    /** If the user may not unregister (named by the event detail's loader) **/
    UNSUBSCRIPTION_FORBIDDEN,

    /** While the registration is being processed (named by the event detail's loader) **/
    LOADING;

    companion object {

        /**
         * Return an EventStatus from a nullable string
         * Return NOT_DEFINED if input is empty, UNDEFINED if it is null or unknown
         * */
        fun parse(value: String?): EventStatus {

            return runCatching {
                // Matching ignores case. An empty string is swapped for NOT_DEFINED's name before
                // lookup. Null becomes "", which valueOf rejects, giving UNDEFINED with no log.
                // For example, "pending" gives PENDING, while "foo" is logged and gives UNDEFINED.
                valueOf(value?.uppercase(Locale.ROOT)?.ifEmpty { NOT_DEFINED.name } ?: "")
            }.getOrElse {
                if (value != null) Logger.e(it, "unknown value : $value")
                UNDEFINED
            }
        }
    }
}
