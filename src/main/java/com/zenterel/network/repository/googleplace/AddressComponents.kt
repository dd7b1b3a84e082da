/*
 * Serializable address part whose snake_case property names are its JSON keys.
 */
package com.zenterel.network.repository.googleplace

import kotlinx.serialization.Serializable

@Serializable
data class AddressComponents(
    val long_name: String,

    val short_name: String,

    val types: List<String>
)
