/*
 * Serializable record of a required email and a school that may be null.
 */
package com.zenterel.core.entities

import kotlinx.serialization.Serializable

@Serializable
data class EmailLookupRequest(
        val email: String,
        val school: String?
)
