/*
 * Serializable address part keyed by camelCase names, unlike the snake_case keys of
 * AddressComponents.
 */
package com.zenterel.network.repository.googleplace

import kotlinx.serialization.Serializable

@Serializable
data class AddressComponentsModel(
    val name: String,
    val shortName: String,
    val types: List<String>
)
