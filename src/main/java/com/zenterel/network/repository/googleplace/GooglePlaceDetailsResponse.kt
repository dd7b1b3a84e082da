/*
 * Serializable envelope whose single "result" key holds a GooglePlaceResultResponse.
 */
package com.zenterel.network.repository.googleplace

import kotlinx.serialization.Serializable

@Serializable
data class GooglePlaceDetailsResponse(
    val result: GooglePlaceResultResponse
)
