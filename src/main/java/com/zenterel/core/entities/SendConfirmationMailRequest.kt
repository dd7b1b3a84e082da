package com.zenterel.core.entities

import kotlinx.serialization.Serializable

/**
 * Encodes as a JSON object whose only key is "token".
 */
@Serializable
internal data class SendConfirmationMailRequest(
    val token: String,
)
