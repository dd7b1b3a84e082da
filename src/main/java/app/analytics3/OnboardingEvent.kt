/*
 * Defines onboarding analytics events. Exhaustive when getters map each subtype to its sendable
 * and user-facing flags, JSON payload, wire name and version.
 */
package app.analytics3

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

sealed class OnboardingEvent: Event {
    object ResendValidationLinkEvent: OnboardingEvent()
    object OpenEmailAppEvent: OnboardingEvent()
    object SelfTaughtEvent: OnboardingEvent()
    data class OnBoardingChoiceSelected(val screenSelection: String?): OnboardingEvent()

    override val isSendable: Boolean get() {
        return when (this) {
            is ResendValidationLinkEvent -> true
            is OpenEmailAppEvent -> true
            is SelfTaughtEvent -> true
            is OnBoardingChoiceSelected -> true
        }
    }

    /**
     * SelfTaughtEvent is the only onboarding event reported as not user facing; the other three
     * return true.
     */
    override val isUserFacing: Boolean get() {
        return when (this) {
            is ResendValidationLinkEvent -> true
            is OpenEmailAppEvent -> true
            is SelfTaughtEvent -> false
            is OnBoardingChoiceSelected -> true
        }
    }

    /**
     * Stored once per instance, unlike the computed getters; the value is the same for every
     * subtype.
     */
    override val platform: String = "mobile"

    override val data: JsonObject get() {
        return when (this) {
            is ResendValidationLinkEvent -> buildJsonObject { }
            is OpenEmailAppEvent -> buildJsonObject { }
            is SelfTaughtEvent -> buildJsonObject { }
            is OnBoardingChoiceSelected -> buildJsonObject {
                // screenSelection may be null. In that case kotlinx's put for a nullable String
                // writes the context key as JSON null instead of omitting it.
                put("context", screenSelection)
            }
        }
    }

    override val name: String get() {
        return when (this) {
            is ResendValidationLinkEvent -> "resend_validation_link"
            is OpenEmailAppEvent -> "open_email_app"
            is SelfTaughtEvent -> "self_taught"
            is OnBoardingChoiceSelected -> "onboarding_choice_selected"
        }
    }

    /**
     * All four events share version "v1".
     */
    override val version: String get() {
        return when (this) {
            is ResendValidationLinkEvent, is OpenEmailAppEvent,
            is SelfTaughtEvent, is OnBoardingChoiceSelected -> "v1"
        }
    }
}
