/*
 * Models the app's analytics events as a closed set of cases, each supplying the name, schema
 * version, JSON payload and flags that the Event contract asks for. Every property is computed by
 * switching on the concrete case. The name and data switches list each case with no else branch,
 * so the compiler rejects a new case until it has a name and a payload. The version, sendable and
 * user-facing switches fall back to an else branch, so a new case silently gets the defaults
 * there.
 */
package app.analytics3

import app.status.StatusLabels
import jsonutil.toJsonElement
import jsonutil.toJsonElementNullable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.buildJsonObject as buildJsonPayload
import kotlinx.serialization.json.put as putNumber
import optin.OptinView

sealed class BaseEvent : Event {
    /**
     * The screen value is sent under the "screen_source" key.
     */
    data class Help(val screen: String) : BaseEvent()
    /**
     * clickType true is sent as "optin" and false as "optout", alongside the view's label.
     */
    data class ShortlistOptinClick(
        val clickType: Boolean,
        val shortlistOptinView: OptinView
    ) : BaseEvent()

    /**
     * All five keys are always written, nulls included, unlike NotificationOpened, which omits its
     * null UTM fields.
     */
    data class UniversalLinkOpened(
        val screenName: String,
        val utmSource: String?,
        val utmMedium: String?,
        val utmCampaign: String?,
        val contentId: String?,
    ) : BaseEvent()

    data class NotificationOpened(
        val notificationType: String,
        val notificationId: String,
        val utmSource: String?,
        val utmMedium: String?,
        val utmCampaign: String?,
        val utmContent: String?,
    ) : BaseEvent()

    /**
     * The raw status code is not sent; it is turned into a text label through
     * StatusLabels.statusLabel first.
     */
    data class NotificationApproval(
        val notificationStatus: Int
    ) : BaseEvent()

    /**
     * A grade left at its null default is still written, through the nullable converter.
     */
    data class SatisfactionGradePopupClick(
        val satisfactionGrade: Int? = null,
    ) : BaseEvent()

    /**
     * This case and CoverLetterUploadClicked carry no fields and send an empty JSON object.
     */
    object PopupMailFeedbackClick : BaseEvent()

    object CoverLetterUploadClicked : BaseEvent()

    /**
     * Every field defaults to null and only non-null ones reach the payload; this case is neither
     * sendable nor user-facing.
     */
    data class AdjustAcquisition(
        val trackerToken: String? = null,
        val trackerName: String? = null,
        val network: String? = null,
        val campaign: String? = null,
        val adgroup: String? = null,
        val creative: String? = null,
        val clickLabel: String? = null,
        val adid: String? = null,
        val costType: String? = null,
        val costAmount: Int? = null,
        val costCurrency: String? = null,
    ) : BaseEvent()

    /**
     * The value is the same for every case; it is not part of the per-case switches.
     */
    override val platform: String = "mobile"

    /**
     * Only AdjustAcquisition is excluded; every other case, including any new one, is sendable.
     */
    override val isSendable: Boolean get() {
        return when (this) {
            is AdjustAcquisition -> false
            else -> true
        }
    }

    /**
     * Help, UniversalLinkOpened and AdjustAcquisition are flagged as not user-facing; all other
     * cases are.
     */
    override val isUserFacing: Boolean get() {
        return when (this) {
            is Help,
            is UniversalLinkOpened,
            is AdjustAcquisition -> false
            else -> true
        }
    }

    override val name: String
        get() {
            return when (this) {
                is Help -> "help"
                is ShortlistOptinClick -> "shortlist_optin_click"
                is UniversalLinkOpened -> "universal_link_opened"
                is NotificationOpened -> "notification_opened"
                is SatisfactionGradePopupClick -> "satisfaction_grade_popup_click"
                is PopupMailFeedbackClick -> "popup_mail_feedback_click"
                is CoverLetterUploadClicked -> "cover_letter_upload_clicked"
                is AdjustAcquisition -> "acquisition_adjust"
                is NotificationApproval -> "notification_approval"
            }
        }

    override val version: String
        get() {
            // UniversalLinkOpened reports "v7" and NotificationOpened "v4"; every other case,
            // including any new one, reports "v1".
            return when (this) {
                is UniversalLinkOpened -> "v7"
                is NotificationOpened -> "v4"
                else -> "v1"
            }
        }

    /**
     * The getter builds a fresh JsonObject on every read, so callers that need it more than once
     * should keep the result.
     */
    override val data: JsonObject
        get() =
            when (this) {
                is Help -> buildJsonObject {
                    put("screen_source", screen.toJsonElement())
                }

                is ShortlistOptinClick -> buildJsonObject {
                    put("click_type", (if (clickType) "optin" else "optout").toJsonElement())
                    put("view", shortlistOptinView.label.toJsonElement())
                }

                is SatisfactionGradePopupClick -> buildJsonObject {
                    put("satisfaction_grade", satisfactionGrade.toJsonElementNullable())
                }

                is PopupMailFeedbackClick -> buildJsonObject {

                }

                is CoverLetterUploadClicked -> buildJsonObject {

                }

                is NotificationApproval -> buildJsonObject {
                    put("status", StatusLabels.statusLabel(notificationStatus).toJsonElement())
                }

                is UniversalLinkOpened -> buildJsonPayload {
                    put("context", screenName.toJsonElement())
                    put("utm_source", utmSource.toJsonElement())
                    put("utm_medium", utmMedium.toJsonElement())
                    put("utm_campaign", utmCampaign.toJsonElement())
                    put("content_id", contentId.toJsonElement())
                }

                is NotificationOpened -> buildJsonPayload {
                    // The type is sent under "notification_identifier", while the id keeps its own
                    // "notification_id" key.
                    put("notification_identifier", notificationType.toJsonElement())
                    put("notification_id", notificationId.toJsonElement())
                    // Each UTM key is left out when its value is null; for example, an event with
                    // only utmSource set yields three keys: identifier, id and utm_source.
                    if (utmSource != null) {
                        put("utm_source", utmSource.toJsonElement())
                    }
                    if (utmCampaign != null) {
                        put("utm_campaign", utmCampaign.toJsonElement())
                    }
                    if (utmContent != null) {
                        put("utm_content", utmContent.toJsonElement())
                    }
                    if (utmMedium != null) {
                        put("utm_medium", utmMedium.toJsonElement())
                    }
                }

                is AdjustAcquisition -> buildJsonPayload {
                    // The same omit-when-null rule applies to every field here, so an all-default
                    // event sends an empty object.
                    if (trackerToken != null) {
                        put("tracker_token", trackerToken.toJsonElement())
                    }
                    if (trackerName != null) {
                        put("tracker_name", trackerName.toJsonElement())
                    }
                    if (network != null) {
                        put("network", network.toJsonElement())
                    }
                    if (campaign != null) {
                        put("campaign", campaign.toJsonElement())
                    }
                    if (adgroup != null) {
                        put("adgroup", adgroup.toJsonElement())
                    }
                    if (creative != null) {
                        put("creative", creative.toJsonElement())
                    }
                    if (clickLabel != null) {
                        put("click_label", clickLabel.toJsonElement())
                    }
                    if (adid != null) {
                        put("adid", adid.toJsonElement())
                    }
                    if (costType != null) {
                        put("cost_type", costType.toJsonElement())
                    }
                    if (costAmount != null) {
                        // The amount goes through the numeric put overload, so it is sent as a
                        // JSON number rather than a string; for example, 5 becomes "cost_amount":
                        // 5.
                        putNumber("cost_amount", costAmount)
                    }
                    if (costCurrency != null) {
                        put("cost_currency", costCurrency.toJsonElement())
                    }
                }
            }
}
