/*
 * Serializable response holding one Boolean read from the is_career_center JSON key.
 */
package com.zenterel.core.entities

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class CareerCenterCheckDataResponse(
    @SerialName("is_career_center")
    val is_career_center: Boolean
)
