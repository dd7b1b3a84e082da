/*
 * Serializable payload holding one token string, encoded under the JSON key "token".
 */
package com.zenterel.core.entities

import kotlinx.serialization.Serializable

@Serializable
data class TokenToSessionRequest(
    val token: String
)
