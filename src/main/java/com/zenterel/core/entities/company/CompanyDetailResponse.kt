/*
 * Decodes a company's name, logo and url; url defaults to null when absent.
 */
package com.zenterel.core.entities.company

import kotlinx.serialization.Serializable

@Serializable
data class CompanyDetailResponse(
    val name: String,
    val logo: String,
    val url: String? = null
)
