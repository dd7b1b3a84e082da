/*
 * Wraps a single EventResponse under the JSON key event for decoding.
 */
package com.zenterel.core.entities.event

import kotlinx.serialization.Serializable

@Serializable
data class EventDetailResponse(
    val event: EventResponse,
)
