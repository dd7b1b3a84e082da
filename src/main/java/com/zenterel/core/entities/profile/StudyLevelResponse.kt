/*
 * Serializable wrapper whose snake_case property name serves as the JSON key for one nested
 * StudyLevelObjResponse.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.Serializable

@Serializable
data class StudyLevelResponse(
    val study_level: StudyLevelObjResponse,
)
