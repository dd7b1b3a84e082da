/*
 * Models one page of decoded job ad search results, carrying a next-page token and a total count.
 */
package com.zenterel.core.entities.job

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing facets key yields a default FacetsResponse.
 */
@Serializable
data class SearchAdResponse(
    @SerialName("job_ads")
    val job_ads: List<JobAdResponseItem>,
    @SerialName("next_page_token")
    val next_page_token: String?,
    @SerialName("facets")
    val facets: FacetsResponse? = FacetsResponse(),
    @SerialName("total_size")
    val total_size: Int,
)
