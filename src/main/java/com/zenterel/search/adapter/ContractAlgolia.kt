/*
 * Serializable contract wrapper; decoding fails if its required type field is missing.
 */
package com.zenterel.search.adapter

import kotlinx.serialization.Serializable

@Serializable
data class ContractAlgolia(
    val type: ContractTypeAlgolia,
)
