/*
 * Serializable envelope nesting a single MarcoResultDetailedResponse under its result field.
 */
package com.zenterel.core.entities.galritec.marco

import kotlinx.serialization.Serializable

@Serializable
data class MarcoResultResponse(
    val result: MarcoResultDetailedResponse,
)
