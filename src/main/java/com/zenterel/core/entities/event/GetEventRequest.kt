/*
 * Serializable request naming a single event by its required identifier.
 */
package com.zenterel.core.entities.event

import kotlinx.serialization.Serializable

@Serializable
data class GetEventRequest(
    val event_id: String,
)
