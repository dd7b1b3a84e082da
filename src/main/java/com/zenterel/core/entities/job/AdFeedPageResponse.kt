/*
 * One serializable feed page of job ads and shortlists, with the token for fetching the next page.
 */
package com.zenterel.core.entities.job

import kotlinx.serialization.Serializable

@Serializable
data class AdFeedPageResponse(
    val job_ads: List<JobAdResponseItem>,
    val shortlists: List<ShortListResponse>,
    val next_page_token: String,
    val reco_info: RecoInfoResponse?,
)
