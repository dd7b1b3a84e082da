/*
 * Serializable job search record nesting company, contract and locations; contract and
 * activated_at are required, while locations and private_offer fall back to defaults when absent.
 */
package com.zenterel.search.adapter

import kotlinx.serialization.Serializable

@Serializable
data class JobSearchItemAlgolia(
    val objectID: String?,
    val title: String?,
    val company: CompanyItemAlgolia?,
    val contract: ContractAlgolia,
    val locations: List<LocationAlgolia>? = emptyList(),
    val private_offer: Boolean = false,
    val activated_at: Int,
    val candidacy_type: String?,
    val partner_school_uuids: List<String>?,
    val is_roi_enabled: Boolean?,
)
