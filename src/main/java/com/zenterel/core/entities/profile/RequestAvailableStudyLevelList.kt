/*
 * Request body with a country and a school_id that may be null.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestAvailableStudyLevelList(
    @SerialName("country")
    val country: String,
    @SerialName("school_id")
    val school_id: String?
)
