/*
 * Serializable contract duration bounds with the same two Int fields and serial names as
 * ContractDurationRequest.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.Serializable

@Serializable
data class ContractDurationResponse(
    val contract_duration_max: Int,
    val contract_duration_min: Int,
)
