/*
 * Decodes three acceptance flags from is_-prefixed keys; each defaults to false when its key is
 * absent from the input.
 */
package com.zenterel.core.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InnoSchoolConfResponse(
    @SerialName("is_marco_accepted")
    val marcoAccepted: Boolean = false,
    @SerialName("is_freya_accepted")
    val freyaAccepted: Boolean = false,
    @SerialName("is_vasco_accepted")
    val vascoAccepted: Boolean = false
)
