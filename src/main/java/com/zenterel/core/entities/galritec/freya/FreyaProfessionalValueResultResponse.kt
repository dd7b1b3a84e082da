/*
 * Pairs a name with an integer value, and decoding requires both fields.
 */
package com.zenterel.core.entities.galritec.freya

import kotlinx.serialization.Serializable

@Serializable
data class FreyaProfessionalValueResultResponse(
    val name: String,
    val value: Int
)
