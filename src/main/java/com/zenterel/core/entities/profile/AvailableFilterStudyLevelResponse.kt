/*
 * Serializable pair of a study_level string and its name, both required.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.Serializable

@Serializable
public data class AvailableFilterStudyLevelResponse(
    public val study_level: String,
    public val name: String,
)
