/*
 * Decodes location JSON with the same keys that LocationRequest uses, and any key missing from the
 * payload leaves its field null.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LocationResponse(
    @SerialName("city") val city: String? = null,
    @SerialName("country") val country: String? = null,
    @SerialName("state") val state: String? = null,
    @SerialName("sub_state") val subState: String? = null,
    @SerialName("location_google_place_id") val googlePlaceId: String? = null
)
