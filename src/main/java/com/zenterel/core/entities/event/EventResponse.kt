/*
 * Describes one event as decoded from a JSON payload with kotlinx.serialization, pairing
 * snake_case keys with Kotlin properties and nesting location, school or company owner, partner
 * and organizer objects. Start, end and registration times stay as the raw strings from the
 * payload; nothing here parses or checks them.
 */
package com.zenterel.core.entities.event

import com.zenterel.core.entities.profile.LocationResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties without a default, such as id, title, start_at, description, partners,
 * subscription_type and organizer, must appear in the input or decoding throws; the others fall
 * back to their defaults when the key is absent. A default applies only to a missing key: an
 * explicit null for subscription_status gives null rather than "UNDEFINED", while null for a
 * non-nullable field such as max_applicants fails unless the Json instance coerces input values.
 * With default Json settings, values equal to their defaults are left out when encoding.
 */
@Serializable
data class EventResponse(
    @SerialName("id") val eventId: String,
    @SerialName("title") val title: String,
    @SerialName("kind") val kind: String,
    @SerialName("cover_url") val coverUrl: String? = null,
    @SerialName("start_at") val startAt: String,
    @SerialName("end_at") val endAt: String,
    @SerialName("location") val location: String? = null,
    @SerialName("location_type") val locationType: String,
    @SerialName("location_object") val locationObject: LocationResponse? = null,
    @SerialName("room") val room: String? = null,
    @SerialName("subscription_status") val subscriptionStatus: String? = "UNDEFINED",
    @SerialName("school_owner") val schoolOwner: SchoolOwnerResponse? = null,
    @SerialName("company_owner") val companyOwner: CompanyOwnerResponse? = null,
    @SerialName("description") val description: String,
    @SerialName("private") val isPrivate: Boolean? = false,
    @SerialName("partners") val partners: List<PartnerResponse>,
    @SerialName("interested_students_value") val interestedStudentsValue: Int = 0,
    @SerialName("registration_start_at") val registrationStartAt: String? = null,
    @SerialName("registration_deadline") val registrationDeadline: String? = null,
    @SerialName("unregistration_deadline") val unregistrationDeadline: String? = null,
    @SerialName("registration_full") val registrationFull: Boolean = false,
    @SerialName("subscription_type") val subscriptionType: String,
    @SerialName("subscription_website_url") val subscriptionWebsiteUrl: String? = null,
    @SerialName("subscription_email_address") val subscriptionEmailAddress: String? = null,
    @SerialName("registrable") val registrable: Boolean = false,
    @SerialName("jt_event_page") val jtEventPage: String? = null,
    @SerialName("max_applicants") val maxApplicants: Int = 0,
    @SerialName("is_ongoing") val isOngoing: Boolean = false,
    @SerialName("with_sub_events") val withSubEvents: Boolean = false,
    @SerialName("registration_status") val registrationStatus: String? = null,
    @SerialName("unregistrable") val unregistrable: Boolean = false,
    @SerialName("organizer") val organizer: OrganizerResponse,
    @SerialName("waiting_list_enabled") val waitingListEnabled: Boolean = false,
    @SerialName("videoconference_url") val videoconferenceUrl: String? = null,
    @SerialName("is_internal_vcf") val isInternalVcf: Boolean? = null
)
