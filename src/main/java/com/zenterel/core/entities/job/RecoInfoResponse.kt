/*
 * Decodes has_fallback, test_group and reco_version from JSON. None of the fields has a default,
 * so all three keys must be present, though only the two strings may be null.
 */
package com.zenterel.core.entities.job

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RecoInfoResponse(
    @SerialName("has_fallback")
    val hasFallback: Boolean,
    @SerialName("test_group")
    val testGroup: String?,
    @SerialName("reco_version")
    val recoVersion: String?,
)
