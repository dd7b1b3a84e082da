/*
 * Serializable reply whose snake_case event_id property is also its serialized key.
 */
package com.zenterel.core.entities.event

import kotlinx.serialization.Serializable

@Serializable
data class ParseEventUrlResponse(
    val event_id: String,
)
