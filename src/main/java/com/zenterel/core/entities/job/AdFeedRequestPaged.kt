/*
 * Serializable paging request made of a page size and an optional token.
 */
package com.zenterel.core.entities.job

import kotlinx.serialization.Serializable

@Serializable
data class AdFeedRequestPaged(
    val page_size: Int,
    val page_token: String?,
) {
    /**
     * Token-only constructor that fixes the page size at 10.
     */
    constructor(page_token: String?) : this(page_size = 10, page_token = page_token)
}
