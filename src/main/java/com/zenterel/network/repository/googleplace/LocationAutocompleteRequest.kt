/*
 * Serializable autocomplete request carrying one input string.
 */
package com.zenterel.network.repository.googleplace

import kotlinx.serialization.Serializable

@Serializable
data class LocationAutocompleteRequest(
        val input: String
)
