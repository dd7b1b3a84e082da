/*
 * Carries a page size and an optional page token for requesting job ads one page at a time.
 */
package com.zenterel.core.entities.job

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JobAdRequestPaged(
    @SerialName("page_size") val page_size: Int,
    @SerialName("page_token") val page_token: String?,
) {
    /**
     * Fixes the page size at 10 and passes a null token through unchanged.
     */
    constructor(page_token: String?) : this(
        page_size = 10,
        page_token = page_token,
    )
}
