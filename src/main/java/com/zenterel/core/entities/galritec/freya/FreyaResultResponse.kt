/*
 * Serializable envelope whose only field, result, carries a FreyaResultDetailResponse through
 * encoding and decoding.
 */
package com.zenterel.core.entities.galritec.freya

import kotlinx.serialization.Serializable

@Serializable
data class FreyaResultResponse(
    val result: FreyaResultDetailResponse,
)
