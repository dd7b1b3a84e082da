/*
 * Response that holds one detailed job ad, which is null when the job_ad key is absent.
 */
package com.zenterel.core.entities.job

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JobOfferDetailedResponse(
    @SerialName("job_ad")
    val job_ad: JobAdDetailedResponse? = null,
)
