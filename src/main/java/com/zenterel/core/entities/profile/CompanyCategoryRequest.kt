/*
 * Serializable pair of a company category's id and name, with property names used as the
 * serialized field names.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.Serializable

@Serializable
data class CompanyCategoryRequest(
    val id: String,
    val name: String
)
