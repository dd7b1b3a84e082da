/*
 * Serializable page of pinned and regular event cards, plus an optional token for the next page.
 */
package com.zenterel.core.entities.event

import kotlinx.serialization.Serializable

@Serializable
data class EventListResponse(
    val pinned_events: List<EventCardResponse> = emptyList(),
    val events: List<EventCardResponse> = emptyList(),
    val next_page_token: String? = null,
    val size: Int = 0,
)
