/*
 * Response that lists job ad items; decoding fails if the job_ads key is missing.
 */
package com.zenterel.core.entities.job

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LatestJobAdResponse(
    @SerialName("job_ads")
    val job_ads: List<JobAdResponseItem>,
)
