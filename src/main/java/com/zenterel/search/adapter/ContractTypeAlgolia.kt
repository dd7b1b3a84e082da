/*
 * Holds contract type translations, defaulting to an empty map when the field is absent.
 */
package com.zenterel.search.adapter

import kotlinx.serialization.Serializable

@Serializable
data class ContractTypeAlgolia(
    val translations: Map<String?, String?>? = emptyMap(),
)
