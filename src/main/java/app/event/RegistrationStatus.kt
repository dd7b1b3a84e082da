package app.event

import java.util.Locale
import logging.Logger

/**
 * Enum to categorize the current status of the event registration
 */
enum class RegistrationStatus {

    /** Default status **/
    REGISTRATION_STATUS_UNDEFINED,

    /** If event registration is not opened yet **/
    REGISTRATION_STATUS_NOT_OPENED,

    /** If event registration is opened **/
    REGISTRATION_STATUS_OPENED,

    /** If event registration is closed **/
    REGISTRATION_STATUS_CLOSED;

    companion object {

        /**
         * Return a RegistrationStatus from a nullable string
         * Return REGISTRATION_STATUS_UNDEFINED if input is null
         * */
        fun parse(
            value: String?,
        ): RegistrationStatus = runCatching {
            // Matching ignores case, and Locale.ROOT keeps letters like "i" from changing under
            // the device locale. Null becomes "", which valueOf rejects, so null gives undefined
            // without a log. Empty or unknown text is logged.
            valueOf(value?.uppercase(Locale.ROOT) ?: "")
        }.getOrElse { throwable ->
            value?.let { Logger.e(throwable, "unknown value of $value") }
            REGISTRATION_STATUS_UNDEFINED
        }
    }
}
