/*
 * Decodes the JSON array under the key job_ads_id into a list of job ad id strings.
 */
package com.zenterel.core.entities.job

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If the key is missing, the list is null rather than empty.
 */
@Serializable
data class SavedJobAdsResponse(
    @SerialName("job_ads_id")
    val jobAdsIds: List<String>? = null,
)
