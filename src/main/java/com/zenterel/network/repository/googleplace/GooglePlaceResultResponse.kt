/*
 * Serializable response holding the address components of a place result.
 */
package com.zenterel.network.repository.googleplace

import kotlinx.serialization.Serializable

@Serializable
data class GooglePlaceResultResponse(
    val address_components: List<AddressComponents>
)
