/*
 * Serializable request body that carries one job ad id under the key job_ad_id.
 */
package com.zenterel.core.entities.job

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JobOfferDetailedRequest(
    @SerialName("job_ad_id")
    val job_ad_id: String
)
