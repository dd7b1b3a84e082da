/*
 * Decodes a reply whose required study_level field holds a nested StudyLevelResponse object.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.Serializable

@Serializable
data class UserStudyLevelResponse(
    val study_level: StudyLevelResponse,
)
