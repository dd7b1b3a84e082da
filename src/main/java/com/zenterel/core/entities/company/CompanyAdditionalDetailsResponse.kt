/*
 * Serializable company details response in which every field is nullable, so explicit nulls decode
 * without error.
 */
package com.zenterel.core.entities.company

import kotlinx.serialization.Serializable

/**
 * No property has a default, so under default Json settings each key must appear in the input,
 * even as null.
 */
@Serializable
data class CompanyAdditionalDetailsResponse(
    val company_page_level: String?,
    val description: String?,
    val employee_count: Int?,
    val event_count: Int?,
    val followed: Boolean?,
    val international_presence_count: Int?,
    val job_ad_count: Int?,
    val jobs_uri: String?,
    val main_category: String?,
    val name: String?,
    val news_count: Int?,
    val news_uri: String?,
    val permalink: String?,
    val school_partner: Boolean?,
    val business_type: String?,
    val uri: String?
)
