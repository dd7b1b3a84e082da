/*
 * Wraps the single place key that holds the decoded PlaceResponse.
 */
package com.zenterel.network.repository.googleplace

import kotlinx.serialization.Serializable

@Serializable
data class PlacesDetailsResponse(
    val place: PlaceResponse,
)
