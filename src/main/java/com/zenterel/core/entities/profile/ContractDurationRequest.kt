/*
 * Serializable pair of integer contract duration bounds, max and min, both required when decoding
 * since neither has a default.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.Serializable

@Serializable
data class ContractDurationRequest(
    val contract_duration_max: Int,
    val contract_duration_min: Int,
)
