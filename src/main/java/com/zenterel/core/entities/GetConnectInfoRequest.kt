/*
 * Serializable request body holding a single email string under the key email.
 */
package com.zenterel.core.entities

import kotlinx.serialization.Serializable

@Serializable
data class GetConnectInfoRequest(
    val email: String
)
