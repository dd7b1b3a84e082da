/*
 * Serializable body holding one token string, encoded as a token key.
 */
package com.zenterel.core.entities

import kotlinx.serialization.Serializable

@Serializable
data class SendConfirmationMailRequest(
    val token: String,
)
