/*
 * Request body naming one study level by its non-null study_level_id.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestEditStudyLevel(
    @SerialName("study_level_id")
    val study_level_id: String,
)
