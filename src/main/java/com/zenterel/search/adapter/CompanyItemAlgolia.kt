/*
 * Serializable company record whose id, name, logo and business type may be null.
 */
package com.zenterel.search.adapter

import kotlinx.serialization.Serializable

@Serializable
data class CompanyItemAlgolia(
    val id: String?,
    val name: String?,
    val logo_url: String?,
    val business_type: String?,
)
