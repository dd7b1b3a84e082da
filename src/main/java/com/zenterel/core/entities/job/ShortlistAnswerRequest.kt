/*
 * Encodes one shortlist id under the JSON key shortlist_id.
 */
package com.zenterel.core.entities.job

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShortlistAnswerRequest(
    @SerialName("shortlist_id")
    val shortlist_id: String,
)
