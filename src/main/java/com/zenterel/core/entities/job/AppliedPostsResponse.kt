/*
 * Applied-posts page whose defaults let missing fields decode as empty lists and a null next
 * token.
 */
package com.zenterel.core.entities.job

import kotlinx.serialization.Serializable

@Serializable
data class AppliedPostsResponse(
    val job_ads: List<JobAdResponseItem> = emptyList(),
    val next_page_token: String? = null,
    val shortlists: List<ShortListResponse> = emptyList(),
)
