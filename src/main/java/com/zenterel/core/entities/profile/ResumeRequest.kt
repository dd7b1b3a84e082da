/*
 * Serializable request carrying a resume's file name and its content as a string, both required.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResumeRequest(

    @SerialName("file_name")
    val file_name: String,
    @SerialName("file_content")
    val file_content: String,
)
