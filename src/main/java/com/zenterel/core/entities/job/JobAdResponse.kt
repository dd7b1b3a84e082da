package com.zenterel.core.entities.job

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields are required: decoding fails if either key is missing or null.
 */
@Serializable
data class JobAdResponse(
    @SerialName("job_ads")
    val jobAds: List<JobAdResponseItem>,
    @SerialName("next_page_token")
    val nextPageToken: String,
) {
    // Reports the serialized field names rather than the property names
    override fun toString(): String =
        "JobAdResponse(job_ads=$jobAds, next_page_token=$nextPageToken)"
}
