/*
 * Serializable request for one page of events, ten by default, with an optional page token and
 * search query.
 */
package com.zenterel.core.entities.event

import kotlinx.serialization.Serializable

@Serializable
data class GetEventListRequest(
    val page_size: Int = 10,
    val page_token: String? = null,
    val query: String? = null,
)
