/*
 * Serializable request with a required job_ad_id and optional file name, file content and cover
 * letter text, each defaulting to null.
 */
package com.zenterel.core.entities.job

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FastApplyRequest(
    @SerialName("job_ad_id") val job_ad_id: String,
    @SerialName("file_name") val file_name: String? = null,
    @SerialName("file_content") val file_content: String? = null,
    @SerialName("cover_letter_text") val cover_letter_text: String? = null,
)
