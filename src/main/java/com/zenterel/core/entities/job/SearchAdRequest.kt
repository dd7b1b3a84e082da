/*
 * Holds the parameters of a job ad search as one serializable value: an optional text query,
 * paging fields, many list filters that default to empty, two boolean flags and an optional sort
 * map from keys to integers.
 */
package com.zenterel.core.entities.job

import kotlinx.serialization.Serializable

/**
 * Under kotlinx.serialization, properties with default values may be left out of decoded input and
 * then take those defaults; student_school_id has no default, so input without it fails to decode.
 */
@Serializable
data class SearchAdRequest(
    val query: String?,
    val page_size: Int?,
    val page_token: String?,
    val contract_types: List<String> = emptyList(),
    val position_categories: List<String> = emptyList(),
    val locations: List<String> = emptyList(),
    val company_sectors: List<String> = emptyList(),
    val company_business_types: List<String> = emptyList(),
    val start_dates: List<String> = emptyList(),
    val work_experience_codes: List<String> = emptyList(),
    val locales: List<String> = emptyList(),
    val contract_durations: List<String> = emptyList(),
    val school_ids: List<String> = emptyList(),
    val tags: List<String> = emptyList(),
    val excluded_countries: List<String> = emptyList(),
    val remote_types: List<String> = emptyList(),
    val curriculum_ids: List<String> = emptyList(),
    val student_school_id: String,
    val appliable_on_the_platform: Boolean = false,
    val is_private: Boolean = false,
    val partner_school_ids: List<String> = emptyList(),
    val sort: Map<String, Int>? = null,
    val study_levels: List<String> = emptyList()
)
