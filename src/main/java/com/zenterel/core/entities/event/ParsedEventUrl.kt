/*
 * Serializable holder of one eventId, camelCase unlike ParseEventUrlResponse's event_id.
 */
package com.zenterel.core.entities.event

import kotlinx.serialization.Serializable

@Serializable
data class ParsedEventUrl(
    val eventId: String,
)
