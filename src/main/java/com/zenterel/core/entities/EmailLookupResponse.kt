/*
 * Decodes an email lookup reply, carrying JSON is_valid into valid.
 */
package com.zenterel.core.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EmailLookupResponse(
    @SerialName("is_valid")
    val valid: Boolean
)
