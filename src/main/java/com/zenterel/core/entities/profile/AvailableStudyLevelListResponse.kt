/*
 * Wraps the study level entries in one serializable list; study_levels has no default, so decoding
 * needs it.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.Serializable

@Serializable
public data class AvailableStudyLevelListResponse(
    public val study_levels: List<AvailableStudyLevelResponse>,
)
