/*
 * Serializable code and description pair forming one entry of MobileApiResponseError details.
 */
package com.zenterel.core.utils

import kotlinx.serialization.Serializable

@Serializable
data class MobileApiResponseErrorDetails(
    val code: String,
    val description: String,
)
