/*
 * Wraps one ExperienceRequest so it serializes nested under an experience field.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.Serializable

@Serializable
data class ExperienceObjectRequest(
    val experience: ExperienceRequest,
)
