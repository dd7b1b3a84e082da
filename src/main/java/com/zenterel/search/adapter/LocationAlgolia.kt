/*
 * Holds one serializable location record: a place id plus optional address, city, country, state
 * and sub-state fields.
 */
package com.zenterel.search.adapter

import kotlinx.serialization.Serializable

@Serializable
data class LocationAlgolia(
    val place_id: String?,
    val formatted_address: String? = "",
    val city: String? = null,
    val country: String? = null,
    val state: String? = null,
    val sub_state: String? = null
)
