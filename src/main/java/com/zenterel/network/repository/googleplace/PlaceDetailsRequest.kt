/*
 * Request body naming a place by id, with a language that defaults to "en".
 */
package com.zenterel.network.repository.googleplace

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class PlaceDetailsRequest(
    val locationGooglePlaceId: String,
    @Required
    val language: String = "en",
)
