/*
 * Serializable company category record carrying an id, a name and a separate key, all three
 * required non-null strings.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.Serializable

@Serializable
data class CompanyCategoryResponse(
    val id: String,
    val name: String,
    val key: String
)
