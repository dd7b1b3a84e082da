/*
 * Defines a closed set of app analytics events. Through the Event properties, each event exposes
 * whether it is sendable and user facing, its platform, a JSON payload, a wire name and a schema
 * version. Every property is computed by a when over the concrete subtype, so the event classes
 * hold only their own fields and all mapping to wire values lives in these getters.
 * SearchCriteriaAdded is declared at package level outside this class body, yet it is also a
 * subtype and appears in each when. The whens are expressions over a sealed class, so a new
 * subtype fails to compile until every getter gives it a branch.
 */
package app.analytics3

import app.analytics.StringUtils
import app.text.Flags
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.util.Locale

/**
 * Subtypes are either singletons, for events with no data, or data classes whose fields feed the
 * data getter.
 */
sealed class AppEvent2: Event {
    /**
     * triggered when user start cv upload flow
     */
    object SendCvReminderClickEvent : AppEvent2()
    object CvUploadButtonClickEvent : AppEvent2()

    /**
     * success becomes the status string in the payload: true gives "success" and false gives
     * "failure".
     */
    data class ResumeUploaded(val success: Boolean) : AppEvent2()

    object EmptySavedSearchCriteriaClickEvent : AppEvent2()

    object NewLanguageAddedEvent : AppEvent2()

    object SaveSearchCriteriaDisplayEvent : AppEvent2()

    object MainInfoProfileEditedEvent : AppEvent2()
    object DeleteAccountEvent : AppEvent2()

    /**
     * triggered when receiving new value of adjust opt in
     */
    data class AdjsutOptIn(val optIn: Boolean) : AppEvent2()

    /**
     * Response to asking if they want to opt in to job alerts
     */
    data class JobAlertSubscription(
        val optIn: Boolean,
        val context: String
    ) : AppEvent2()

    /**
     * Impression of inno test card in the candidate profile
     */
    data class ProfileTestCardSeen(
        val testName: Int,
        val status: Int
    ) : AppEvent2()

    /**
     * Click on inno test card in the candidate profile
     */
    data class GalriTecClicked(
        val context: String,
        val testName: Int,
        val status: Int
    ) : AppEvent2() {
        /**
         * Lets callers omit the context, which then defaults to "main_profile". GalriTecClicked(3,
         * 1) equals GalriTecClicked("main_profile", 3, 1), since data class equality compares all
         * three fields.
         */
        constructor(testName: Int, status: Int) : this("main_profile", testName, status)
    }

    /**
     * Every branch returns true, so each current event is sendable. The when still lists each
     * type, so a new subtype has to state its own value.
     */
    override val isSendable: Boolean get() {
        return when (this) {
            is ResumeUploaded -> true
            is NewLanguageAddedEvent -> true
            is SearchCriteriaAdded -> true
            is MainInfoProfileEditedEvent -> true
            is DeleteAccountEvent -> true
            is AdjsutOptIn -> true
            is JobAlertSubscription -> true
            is SaveSearchCriteriaDisplayEvent -> true
            is SendCvReminderClickEvent -> true
            is CvUploadButtonClickEvent -> true
            is EmptySavedSearchCriteriaClickEvent -> true
            is GalriTecClicked -> true
            is ProfileTestCardSeen -> true
        }
    }

    /**
     * Like isSendable, every current subtype reports true here.
     */
    override val isUserFacing: Boolean get() {
        return when (this) {
            is ResumeUploaded -> true
            is NewLanguageAddedEvent -> true
            is SearchCriteriaAdded -> true
            is MainInfoProfileEditedEvent -> true
            is DeleteAccountEvent -> true
            is AdjsutOptIn -> true
            is JobAlertSubscription -> true
            is SaveSearchCriteriaDisplayEvent -> true
            is SendCvReminderClickEvent -> true
            is CvUploadButtonClickEvent -> true
            is EmptySavedSearchCriteriaClickEvent -> true
            is GalriTecClicked -> true
            is ProfileTestCardSeen -> true
        }
    }

    override val platform: String get() = "mobile"

    /**
     * Builds a fresh JsonObject on each read. Singleton events yield an empty object, and only the
     * data classes contribute keys.
     */
    override val data: JsonObject get() {
        return when (this) {
            is ResumeUploaded -> buildJsonObject {
                // Inside this branch, this@AppEvent2 is smart-cast to ResumeUploaded, which is why
                // success resolves here.
                put("status", if (this@AppEvent2.success) "success" else "failure")
            }
            is SearchCriteriaAdded -> buildJsonObject {
                put("criteria_name", criteriaName)
                put("context", this@AppEvent2.context)
            }
            is NewLanguageAddedEvent -> buildJsonObject { }
            // Singleton branches match by equality with the object instead of an is check; the
            // compiler accepts both forms as exhaustive.
            MainInfoProfileEditedEvent -> buildJsonObject { }
            DeleteAccountEvent -> buildJsonObject { }
            is AdjsutOptIn -> buildJsonObject {
                put("opt_in", optIn)
            }
            is JobAlertSubscription -> buildJsonObject {
                // The opt-in flag goes out under the key "answer" as a JSON boolean, next to the
                // caller-supplied context.
                put("answer", optIn)
                put("context", context)
            }
            SaveSearchCriteriaDisplayEvent -> buildJsonObject { }
            SendCvReminderClickEvent -> buildJsonObject { }
            CvUploadButtonClickEvent -> buildJsonObject { }
            EmptySavedSearchCriteriaClickEvent -> buildJsonObject { }
            is GalriTecClicked -> buildJsonObject {
                put("context", this@AppEvent2.context)
                // Both test events send names rather than the raw ints. The names are lowercased
                // with Locale.ROOT so the text does not change with the device language. This
                // event and ProfileTestCardSeen resolve names through Flags.pairNameStrict and
                // StringUtils.testStageName.
                put("test_name", Flags.pairNameStrict(testName).lowercase(Locale.ROOT))
                put("status", StringUtils.testStageName(status).lowercase(Locale.ROOT))
            }
            is ProfileTestCardSeen -> buildJsonObject {
                // Uses the same two keys as GalriTecClicked but has no context, so the two
                // payloads differ only by that key.
                put("test_name", Flags.pairNameStrict(testName).lowercase(Locale.ROOT))
                put("status", StringUtils.testStageName(status).lowercase(Locale.ROOT))
            }
        }
    }

    /**
     * Maps each subtype to the event name sent on the wire. These strings need not match the
     * Kotlin class names; for example, GalriTecClicked reports "inno_test_clicked".
     */
    override val name: String get() {
        return when (this) {
            is ResumeUploaded -> "cv_upload_status"
            is SearchCriteriaAdded -> "search_criteria_added"
            is NewLanguageAddedEvent -> "new_language_successfully_added"
            is MainInfoProfileEditedEvent -> "main_info_profile_edited"
            is DeleteAccountEvent -> "delete_account"
            is AdjsutOptIn -> "adjust_opt_in"
            is JobAlertSubscription -> "job_alert_subscription"
            is SendCvReminderClickEvent -> "send_cv_reminder_click"
            is CvUploadButtonClickEvent -> "cv_upload_button_click"
            is SaveSearchCriteriaDisplayEvent -> "save_search_criteria_display"
            is EmptySavedSearchCriteriaClickEvent -> "empty_saved_search_criteria_click"
            is GalriTecClicked -> "inno_test_clicked"
            is ProfileTestCardSeen -> "profile_test_card_display"
        }
    }

    /**
     * SearchCriteriaAdded is the only event at "v2". Every other subtype reports "v1", split over
     * two branches that return the same value.
     */
    override val version: String get() {
        return when (this) {
            is ResumeUploaded, is NewLanguageAddedEvent -> "v1"
            is SearchCriteriaAdded -> "v2"
            MainInfoProfileEditedEvent, DeleteAccountEvent, is AdjsutOptIn,
            is JobAlertSubscription, SaveSearchCriteriaDisplayEvent,
            SendCvReminderClickEvent, CvUploadButtonClickEvent,
            EmptySavedSearchCriteriaClickEvent, is GalriTecClicked,
            is ProfileTestCardSeen -> "v1"
        }
    }

}
