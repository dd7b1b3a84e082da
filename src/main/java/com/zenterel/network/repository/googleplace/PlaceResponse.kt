/*
 * Holds place fields decoded from a response, where two keys map from snake_case names and all
 * five strings lack defaults, so each must be present.
 */
package com.zenterel.network.repository.googleplace

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PlaceResponse(
    val city: String,
    val country: String,
    @SerialName(value = "location_google_place_id")
    val locationGooglePlaceId: String,
    val state: String,
    @SerialName(value = "sub_state")
    val subState: String,
)
