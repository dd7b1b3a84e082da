/*
 * Nested filter tree decoded with kotlinx.serialization; key, name and id fall back to null when
 * absent, and sub_categories holds child nodes recursively.
 */
package com.zenterel.core.entities.filter

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContractFilterResponse(

    @SerialName("key")
    val key: String? = null,

    @SerialName("name")
    val name: String? = null,

    @SerialName("id")
    val id: String? = null,

    @SerialName("sub_categories")
    val sub_categories: List<ContractFilterResponse>?
)
