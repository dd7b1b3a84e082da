/*
 * Pairs a contract duration value with its display name, decoded via kotlinx.serialization.
 */
package com.zenterel.core.entities.filter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContractDurationResponse(

    @SerialName("contract_duration")
    val contract_duration: String,

    @SerialName("name")
    val name: String
)
