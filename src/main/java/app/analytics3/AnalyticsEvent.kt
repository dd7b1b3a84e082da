/*
 * Defines the closed set of analytics events the app can emit. Each event is turned into the
 * fields an Event consumer reads: a wire name, a version label, a platform tag, two flags and a
 * JSON payload. Every property is computed in the base class by an exhaustive when over the
 * subtypes, so the subtypes hold only data. Adding a subtype means adding a branch to each when,
 * and the compiler enforces this. Payloads are built with kotlinx.serialization's buildJsonObject,
 * using the private key constants in the companion object and the shared addRecoInfo helper for
 * recommendation metadata.
 */
package app.analytics3

import app.analytics.TrackContentInfo
import app.analytics.TrackEvent
import app.applicationtype.ApplicationTypeNames
import app.applicationtype.TrackRecoInfo
import com.zenterel.analytics.events.ContentOwnerType
import com.zenterel.analytics.events.ContentType
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Nothing is computed until a property getter is read, and each read recomputes the value, so data
 * returns a newly built JsonObject on every access.
 */
sealed class AnalyticsEvent : Event {
    /**
     * Only JobSeen returns false here; every other subtype is sendable.
     */
    override val isSendable: Boolean
        get() = when (this) {
            is JobClicked -> true
            is JobApplyClicked -> true
            is CompanyPageClicked -> true
            is PullToRefresh -> true
            is JobSaved -> true
            is JobUnSaved -> true
            is JobDismissed -> true
            is JobShared -> true
            is InfiniteScroll -> true
            is ShortlistAnswer -> true
            is JobSeen -> false
            is FeedCardClicked -> true
            is FeedCardDisplayed -> true
            is FeedLockedSearchCriteria -> true
            is JobAdDetailDescriptionClick -> true
            is CompanyContentClick -> true
            is CompanyContentDisplay -> true
            is CompanyInsightsClicked -> true
        }
    /**
     * Every branch returns true, including JobSeen, so JobSeen is user facing even though it is
     * not sendable.
     */
    override val isUserFacing: Boolean
        get() = when (this) {
            is JobClicked -> true
            is JobApplyClicked -> true
            is CompanyPageClicked -> true
            is PullToRefresh -> true
            is JobSaved -> true
            is JobUnSaved -> true
            is JobDismissed -> true
            is JobShared -> true
            is InfiniteScroll -> true
            is ShortlistAnswer -> true
            is JobSeen -> true
            is FeedCardClicked -> true
            is FeedCardDisplayed -> true
            is FeedLockedSearchCriteria -> true
            is JobAdDetailDescriptionClick -> true
            is CompanyContentClick -> true
            is CompanyContentDisplay -> true
            is CompanyInsightsClicked -> true
        }

    /**
     * Every subtype reports the same platform, "mobile", from the companion constant.
     */
    override val platform: String
        get() = PLATFORM

    /**
     * Wire names don't always follow the subtype name: JobSeen is sent as "content_ad_display",
     * CompanyContentClick as "job_detail_company_content_click" and CompanyInsightsClicked as
     * "job_ad_detail_insights_click", so trace an event downstream by the constant's value rather
     * than its class name.
     */
    override val name: String
        get() = when (this) {
            is JobClicked -> JOB_CLICKED
            is JobApplyClicked -> APPLY_CLICKED
            is CompanyPageClicked -> COMPANY_PAGE_CLICKED
            is PullToRefresh -> PULL_TO_REFRESH
            is JobSaved -> JOB_SAVED
            is JobDismissed -> JOB_DISMISSED
            is JobShared -> JOB_SHARED
            is InfiniteScroll -> INFINITE_SCROLL
            is JobUnSaved -> JOB_UNSAVED
            is ShortlistAnswer -> SHORTLIST_ANSWER
            is JobSeen -> CONTENT_AD_DISPLAY
            is FeedCardClicked -> FEED_CARD_CLICKED
            is FeedCardDisplayed -> FEED_CARD_DISPLAY
            is FeedLockedSearchCriteria -> FEED_LOCKED_SEARCH_CRITERIA
            is JobAdDetailDescriptionClick -> JOB_AD_DETAIL_DESCRIPTION_CLICK
            is CompanyContentClick -> JOB_DETAIL_COMPANY_CONTENT_CLICK
            is CompanyContentDisplay -> COMPANY_CONTENT_DISPLAY
            is CompanyInsightsClicked -> JOB_AD_DETAIL_INSIGHTS_CLICK
        }

    /**
     * Versions are set per event and are independent of one another, for example JobApplyClicked
     * reports "v6" while CompanyContentClick reports "v1"; editing a payload's keys in data does
     * not change this label by itself.
     */
    override val version: String
        get() = when (this) {
            is JobClicked -> "v4"
            is JobApplyClicked -> "v6"
            is CompanyPageClicked -> "v5"
            // This branch matches the PullToRefresh singleton by equality instead of an is check;
            // for an object both forms select the same case and still count toward exhaustiveness.
            PullToRefresh -> "v1"
            is JobSaved -> "v5"
            is JobUnSaved -> "v2"
            is JobDismissed -> "v3"
            is JobShared -> "v2"
            is InfiniteScroll -> "v1"
            is ShortlistAnswer -> "v1"
            is JobSeen -> "v3"
            is FeedCardClicked -> "v1"
            is FeedCardDisplayed -> "v1"
            is FeedLockedSearchCriteria -> "v1"
            is JobAdDetailDescriptionClick -> "v1"
            is CompanyContentClick -> "v1"
            is CompanyContentDisplay -> "v2"
            is CompanyInsightsClicked -> "v1"
        }

    /**
     * The kotlinx.serialization put overloads write a null argument as JSON null. Nullable fields
     * such as CompanyPageClicked's context therefore keep their key with a null value, whereas
     * lines wrapped in ?.let, like action_type, omit the key entirely.
     */
    override val data: JsonObject
        get() = when (this) {
            is JobClicked -> buildJsonObject {
                // The wire keys for these two fields are "early_applicant" and
                // "nb_of_criteria_matching", not the Kotlin names.
                put(IS_EARLY_APPLICANT, isEarlyApplicant)
                put(CRITERIA_MATCHING_COUNT, criteriaMatchingCount)
                put(CONTEXT, context)
                addRecoInfo(recoInfo)
                putContentInfo(contentInfo)
            }
            is JobApplyClicked -> buildJsonObject {
                put(CONTEXT, context)
                addRecoInfo(recoInfo)
                putContentInfo(contentInfo)
                // The raw Int buttonType is not sent; it is translated through
                // ApplicationTypeNames.keyOf, and that result goes under "button_type".
                put(BUTTON_TYPE, ApplicationTypeNames.keyOf(buttonType))
            }
            is CompanyPageClicked -> buildJsonObject {
                // The section enum is sent by its lowercase value, such as "job_ad_company_logo".
                // A null section, like a null content or owner below, is written as JSON null
                // rather than dropped.
                put(CONTEXT, context?.value)
                put(IS_PUBLIC, isPublic)
                put(CONTENT_ID, content?.contentId)
                put(CONTENT_TYPE, content?.contentType?.wireName)
                put(OWNER_ID, owner?.ownerId)
                put(OWNER_TYPE, owner?.ownerType?.wireName)
            }
            is CompanyContentClick -> buildJsonObject {
                // Unlike CompanyPageClicked, the section here is required and sent as the enum's
                // value, e.g. NEWS becomes "articles".
                put(COMPANY_CONTENT_TYPE, companyContentType.value)
                put(IS_PUBLIC, isPublic)
                put(CONTENT_ID, content?.contentId)
                put(CONTENT_TYPE, content?.contentType?.wireName)
                put(OWNER_ID, owner?.ownerId)
                put(OWNER_TYPE, owner?.ownerType?.wireName)
            }
            is PullToRefresh -> buildJsonObject {
            }
            is JobSaved -> {
                buildJsonObject {
                    // The Boolean is flattened to the string "success" or "failure" under
                    // "status".
                    put(STATUS, if (success) SUCCESS else FAILURE)
                    put(JOB_AD_ID, jobId)
                    put(COMPANY_NAME, companyName)
                    put(CONTEXT, context)
                    put(IS_EARLY_APPLICANT, isEarlyApplicant)
                    put(CRITERIA_MATCHING_COUNT, criteriaMatchingCount)
                    // action_type is the only JobSaved field left out when null; all the others
                    // are always present.
                    action_type?.let { put(ACTION_TYPE, action_type) }
                    addRecoInfo(recoInfo)
                    putContentInfo(contentInfo)
                }
            }
            is JobUnSaved -> {
                // JobUnSaved sends a smaller payload than JobSaved, with no early-applicant flag,
                // criteria count, recommendation or content info.
                buildJsonObject {
                    put(STATUS, if (success) SUCCESS else FAILURE)
                    put(JOB_AD_ID, jobId)
                    put(COMPANY_NAME, companyName)
                    put(CONTEXT, context)
                }
            }
            is JobDismissed -> {
                // JobDismissed has no context field, so no "context" key appears in its payload.
                buildJsonObject {
                    put(STATUS, if (success) SUCCESS else FAILURE)
                    put(JOB_AD_ID, jobId)
                    put(COMPANY_NAME, companyName)
                    put(IS_EARLY_APPLICANT, isEarlyApplicant)
                    put(CRITERIA_MATCHING_COUNT, criteriaMatchingCount)
                    addRecoInfo(recoInfo)
                    putContentInfo(contentInfo)
                }
            }
            is JobSeen ->
                buildJsonObject {
                    // JobSeen builds the same keys as JobClicked; only its name, version and
                    // sendable flag differ.
                    put(CONTEXT, context)
                    put(IS_EARLY_APPLICANT, isEarlyApplicant)
                    put(CRITERIA_MATCHING_COUNT, criteriaMatchingCount)
                    addRecoInfo(recoInfo)
                    putContentInfo(contentInfo)
                }

            is JobShared ->
                buildJsonObject {
                    // JobShared sends only recommendation and content info.
                    addRecoInfo(recoInfo)
                    putContentInfo(contentInfo)
                }
            is InfiniteScroll -> buildJsonObject {
                // status is a free string passed through unchanged.
                put(STATUS, status)
            }
            is ShortlistAnswer -> buildJsonObject {
                // accepted true gives status "accepted", false gives "rejected", sent alongside
                // the shortlist id.
                put(STATUS, if (accepted) ACCEPTED_ANSWER else REJECTED_ANSWER)
                put(SHORTLIST_ID, id)
            }
            is FeedCardClicked -> buildJsonObject {
                // The context string is stored under "card_type", not "context"; with the default
                // null argument the key holds JSON null.
                put(CARD_TYPE, context)
            }
            is FeedCardDisplayed -> buildJsonObject {
                put(CARD_TYPE, context)
            }
            is FeedLockedSearchCriteria -> buildJsonObject {
                // Uses the same key as the two feed card events, but this class defaults context
                // to a single space, so the value is never null.
                put(CARD_TYPE, context)
            }
            is JobAdDetailDescriptionClick -> buildJsonObject {
                // The scroll action is sent through its value property rather than as the enum
                // itself.
                put(STATUS, status.value)
            }
            is CompanyContentDisplay -> buildJsonObject {
                // The four counts are sent as plain numbers, and insightCount goes under
                // "insights" without a count suffix; counts 3, 0, 2 and 5 give other_jobs_count 3,
                // events_count 0, news_count 2 and insights 5.
                put(OTHER_JOBS_COUNT, otherJobsCount)
                put(EVENTS_COUNT, eventsCount)
                put(NEWS_COUNT, newsCount)
                put(INSIGHTS, insightCount)
                // Content info is optional for this event, and its keys appear only when
                // contentInfo is non-null.
                contentInfo?.let {
                    putContentInfo(contentInfo)
                }
            }
            is CompanyInsightsClicked -> buildJsonObject {
                // insightsNumber goes under "number_of_insights"; content info is added only when
                // present, as in CompanyContentDisplay.
                put(NUMBER_OF_INSIGHTS, insightsNumber)
                contentInfo?.let { putContentInfo(contentInfo) }
            }
        }

    // Adds the recommendation metadata, skipping blank values.
    fun JsonObjectBuilder.addRecoInfo(recoInfo: TrackRecoInfo?) {
        // A null recoInfo adds no keys. Each field is checked separately: fallback is written
        // whenever it is non-null, with no blank check. For example, recoVersion "  ", testGroup
        // "B" and fallback null produce only "reco_test_group": "B".
        recoInfo?.let {
            it.recoVersion?.let { recoVersion ->
                if (recoVersion.isNotBlank() && recoVersion.isNotEmpty()) {
                    put("reco_version", recoVersion)
                }
            }
            it.testGroup?.let { testGroup ->
                if (testGroup.isNotBlank() && testGroup.isNotEmpty()) {
                    put("reco_test_group", testGroup)
                }
            }
            it.fallback?.let { fallback -> put("reco_fallback", fallback) }
        }
    }

    /**
     * The internal constructor limits creating JobClicked to the same module, while the other
     * data-class subtypes shown have public constructors.
     */
    data class JobClicked internal constructor(
        val isEarlyApplicant: Boolean,
        val criteriaMatchingCount: Int,
        val context: String,
        val recoInfo: TrackRecoInfo?,
        val contentInfo: TrackContentInfo,
    ) : AnalyticsEvent()

    /**
     * buttonType is an Int code; the data branch converts it to the "button_type" value.
     */
    data class JobApplyClicked(
        val context: String,
        val recoInfo: TrackRecoInfo?,
        val contentInfo: TrackContentInfo,
        val buttonType: Int,
    ) : AnalyticsEvent()

    /**
     * Every field is nullable, so the event can be built with no section, owner or content; each
     * missing piece still appears in the payload as a null key.
     */
    data class CompanyPageClicked(
        val context: CompanyPageSection?,
        val isPublic: Boolean?,
        val owner: Owner?,
        val content: Content?,
    ) : AnalyticsEvent() {
        /**
         * The enum names are used only in code; only value is sent.
         */
        enum class CompanyPageSection(val value: String) {
            JOB_AD_HEADER("job_ad_header"),
            JOB_AD_COMPANY_LOGO("job_ad_company_logo"),
            JOB_AD_COMPANY_PAGE_CTA("job_ad_company_page_cta"),
            EVENT_ORGANIZER("event_organizer"),
            EVENT_ATTENDING_COMPANY("event_attending_company"),
        }

        /**
         * This Content and the Owner below are nested in CompanyPageClicked and are distinct types
         * from the same-named classes in CompanyContentClick. One cannot be passed where the other
         * is expected, even though the fields match.
         */
        data class Content(
            val contentType: ContentType,
            val contentId: String,
        )

        data class Owner(
            val ownerType: ContentOwnerType,
            val ownerId: String,
        )
    }

    data class CompanyContentClick(
        val companyContentType: CompanyContentType,
        val isPublic: Boolean?,
        val owner: Owner?,
        val content: Content?,
    ) : AnalyticsEvent() {
        /**
         * Enum names don't match the sent values: JOBS sends "active_job_ads", EVENTS
         * "upcoming_events" and NEWS "articles".
         */
        enum class CompanyContentType(val value: String) {
            JOBS("active_job_ads"),
            EVENTS("upcoming_events"),
            NEWS("articles")
        }

        data class Content(
            val contentType: ContentType,
            val contentId: String,
        )

        data class Owner(
            val ownerType: ContentOwnerType,
            val ownerId: String,
        )
    }

    /**
     * Declared as a singleton because the event carries no data; its payload is an empty JSON
     * object.
     */
    object PullToRefresh : AnalyticsEvent()
    /**
     * action_type is nullable and omitted from the payload when null; all other fields are always
     * sent.
     */
    data class JobSaved(
        val success: Boolean,
        val jobId: String,
        val companyName: String,
        val context: String,
        val action_type: String?,
        val isEarlyApplicant: Boolean,
        val criteriaMatchingCount: Int,
        val recoInfo: TrackRecoInfo?,
        val contentInfo: TrackContentInfo,
    ) : AnalyticsEvent()

    data class JobUnSaved(
        val success: Boolean,
        val jobId: String,
        val companyName: String,
        val context: String,
    ) : AnalyticsEvent()

    data class JobDismissed(
        val success: Boolean,
        val jobId: String,
        val companyName: String,
        val isEarlyApplicant: Boolean,
        val criteriaMatchingCount: Int,
        val recoInfo: TrackRecoInfo?,
        val contentInfo: TrackContentInfo,
    ) : AnalyticsEvent()

    data class JobShared(
        val recoInfo: TrackRecoInfo?,
        val contentInfo: TrackContentInfo,
    ) : AnalyticsEvent()

    data class InfiniteScroll(
        val status: String,
    ) : AnalyticsEvent()

    data class ShortlistAnswer(
        val accepted: Boolean,
        val id: String,
    ) : AnalyticsEvent()

    data class JobSeen(
        val context: String,
        val isEarlyApplicant: Boolean,
        val criteriaMatchingCount: Int,
        val recoInfo: TrackRecoInfo?,
        val contentInfo: TrackContentInfo,
    ) : AnalyticsEvent()

    /**
     * Defaults to null, which is sent as a JSON null "card_type".
     */
    data class FeedCardClicked(
        val context: String? = null,
    ) : AnalyticsEvent()

    data class FeedLockedSearchCriteria(
        val context: String = " ",
    ) : AnalyticsEvent()

    data class FeedCardDisplayed(
        val context: String? = null,
    ) : AnalyticsEvent()

    data class JobAdDetailDescriptionClick(
        val status: TrackEvent.ScrollAction,
    ) : AnalyticsEvent()

    /**
     * The counts are Ints with no range check, so any value, including a negative one, passes
     * straight through to the payload.
     */
    data class CompanyContentDisplay(
        val otherJobsCount: Int,
        val eventsCount: Int,
        val newsCount: Int,
        val insightCount: Int,
        val contentInfo: TrackContentInfo?,
    ) : AnalyticsEvent()

    data class CompanyInsightsClicked(
        val insightsNumber: Int,
        val contentInfo: TrackContentInfo?,
    ) : AnalyticsEvent()

    /**
     * Every constant is private and serves as either an event name or a JSON key. Changing a
     * string changes what is sent without any compile error, because the Kotlin names stay the
     * same.
     */
    companion object {
        private const val PLATFORM = "mobile"
        private const val INFINITE_SCROLL = "infinite_scroll"
        private const val PULL_TO_REFRESH = "pull_to_refresh"
        private const val SHORTLIST_ANSWER = "shortlist_answer"
        private const val JOB_CLICKED = "job_clicked"
        // This name ends in "click", not "clicked" like JOB_CLICKED.
        private const val COMPANY_PAGE_CLICKED = "company_page_click"
        private const val APPLY_CLICKED = "apply_clicked"
        private const val JOB_SAVED = "job_saved"
        private const val JOB_DISMISSED = "job_dismissed"
        private const val JOB_UNSAVED = "job_unsaved"
        private const val JOB_SHARED = "job_shared"
        private const val CONTENT_AD_DISPLAY = "content_ad_display"
        private const val STATUS = "status"
        private const val SUCCESS = "success"
        private const val FAILURE = "failure"
        private const val JOB_AD_ID = "job_ad_id"
        private const val COMPANY_NAME = "company_name"
        private const val ACTION_TYPE = "action_type"
        private const val BUTTON_TYPE = "button_type"
        private const val FEED_CARD_CLICKED = "feed_card_clicked"
        private const val FEED_CARD_DISPLAY = "feed_card_display"
        private const val FEED_LOCKED_SEARCH_CRITERIA = "feed_locked_search_criteria"
        private const val CARD_TYPE = "card_type"
        private const val JOB_AD_DETAIL_DESCRIPTION_CLICK = "job_ad_detail_description_click"
        private const val JOB_DETAIL_COMPANY_CONTENT_CLICK = "job_detail_company_content_click"
        private const val COMPANY_CONTENT_DISPLAY = "company_content_display"
        private const val JOB_AD_DETAIL_INSIGHTS_CLICK = "job_ad_detail_insights_click"
        private const val ACCEPTED_ANSWER = "accepted"
        private const val REJECTED_ANSWER = "rejected"
        private const val SHORTLIST_ID = "shortlist_id"
        private const val IS_EARLY_APPLICANT = "early_applicant"
        // The wire key is "nb_of_criteria_matching", which shares no words with the Kotlin name,
        // so search by the string when matching payloads.
        private const val CRITERIA_MATCHING_COUNT = "nb_of_criteria_matching"
        private const val CONTEXT = "context"
        private const val IS_PUBLIC = "is_public"
        private const val COMPANY_CONTENT_TYPE = "company_content_type"
        private const val CONTENT_ID = "content_id"
        private const val CONTENT_TYPE = "content_type"
        private const val OWNER_ID = "owner_id"
        private const val OWNER_TYPE = "owner_type"
        private const val OTHER_JOBS_COUNT = "other_jobs_count"
        private const val EVENTS_COUNT = "events_count"
        private const val NEWS_COUNT = "news_count"
        private const val INSIGHTS = "insights"
        private const val NUMBER_OF_INSIGHTS = "number_of_insights"
    }
}
