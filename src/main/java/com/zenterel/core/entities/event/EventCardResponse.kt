/*
 * Models one event summary decoded from JSON by kotlinx.serialization, with snake_case keys
 * matching the property names. Id, title, kind, cover, start, end and location type are required,
 * and the other fields fall back to null, false or zero when absent.
 */
package com.zenterel.core.entities.event

import com.zenterel.core.entities.profile.LocationResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Times and statuses stay as plain strings, so parsing them or comparing them with known values
 * happens outside this class. The location may arrive as text, as a LocationResponse object, or as
 * neither.
 */
@Serializable
data class EventCardResponse(
    @SerialName("id") val id: String,
    val title: String,
    val kind: String,
    @SerialName("cover_url") val cover_url: String,
    @SerialName("start_at") val start_at: String,
    @SerialName("end_at") val end_at: String,
    @SerialName("location_type") val location_type: String,
    val location: String? = null,
    @SerialName("location_object") val location_object: LocationResponse? = null,
    val room: String? = null,
    @SerialName("subscription_status") val subscription_status: String? = null,
    val organizer: OrganizerResponse? = null,
    @SerialName("private") val `private`: Boolean = false,
    @SerialName("interested_students_value") val interested_students_value: Int = 0,
    @SerialName("registration_deadline") val registration_deadline: String? = null,
    @SerialName("registration_full") val registration_full: Boolean = false,
    @SerialName("registration_status") val registration_status: String? = null,
    @SerialName("is_ongoing") val is_ongoing: Boolean = false,
    @SerialName("waiting_list_enabled") val waiting_list_enabled: Boolean = false,
)
