/*
 * Holds the single job ad id that kotlinx.serialization decodes from the JSON key job_ad_id.
 */
package com.zenterel.core.entities.job

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing key decodes to an empty string, but an explicit JSON null stays null.
 */
@Serializable
class ParseUrlResponse(
    @SerialName("job_ad_id")
    val jobAdId: String? = ""
)
