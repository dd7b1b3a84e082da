/*
 * Serializable resume response whose file_name and url are nullable and default to null when
 * missing.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResumeResponse(

    @SerialName("file_name")
    val file_name: String? = null,
    @SerialName("url")
    val url: String? = null,
)
