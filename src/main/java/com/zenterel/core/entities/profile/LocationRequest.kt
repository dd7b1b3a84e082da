/*
 * Serializes location fields to JSON under snake_case keys such as sub_state and
 * location_google_place_id, and each field defaults to null when it is not supplied.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LocationRequest(
    @SerialName("city") val city: String? = null,
    @SerialName("country") val country: String? = null,
    @SerialName("state") val state: String? = null,
    @SerialName("sub_state") val subState: String? = null,
    @SerialName("location_google_place_id") val googlePlaceId: String? = null
)
