/*
 * Serializable company category node whose optional sub_categories list nests further nodes of
 * this same type, forming a tree.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.Serializable

@Serializable
data class CompanyCategoryAvailableResponse(
    val company_category_id: String,
    val name: String,
    val sub_categories: List<CompanyCategoryAvailableResponse>?
)
