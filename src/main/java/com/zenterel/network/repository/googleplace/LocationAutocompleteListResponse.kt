/*
 * Serializable wrapper holding the list of autocomplete place results.
 */
package com.zenterel.network.repository.googleplace

import kotlinx.serialization.Serializable

@Serializable
data class LocationAutocompleteListResponse(
    val places: List<AutocompletePlaceResponse>
)
