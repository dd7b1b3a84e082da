/*
 * Serializable single autocomplete result pairing a description with a place id.
 */
package com.zenterel.network.repository.googleplace

import kotlinx.serialization.Serializable

@Serializable
data class AutocompletePlaceResponse(
        val description: String,
        val location_google_place_id: String
)
