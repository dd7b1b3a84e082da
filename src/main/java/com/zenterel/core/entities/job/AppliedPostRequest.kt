/*
 * Serializable paging request for applied posts; both fields have defaults.
 */
package com.zenterel.core.entities.job

import kotlinx.serialization.Serializable

@Serializable
data class AppliedPostRequest(
    val page_size: Int = 10,
    val page_token: String? = null,
) {
    /**
     * Token-only constructor that matches the primary constructor's default page size of 10.
     */
    constructor(page_token: String?) : this(page_size = 10, page_token = page_token)
}
