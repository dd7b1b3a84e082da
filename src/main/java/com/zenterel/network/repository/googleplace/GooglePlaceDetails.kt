/*
 * Serializable place details whose address components sit under "addressComponents".
 */
package com.zenterel.network.repository.googleplace

import kotlinx.serialization.Serializable

@Serializable
data class GooglePlaceDetails(
        val addressComponents: List<AddressComponentsModel>
)
