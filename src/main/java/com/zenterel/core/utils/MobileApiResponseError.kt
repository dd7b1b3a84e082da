/*
 * Serializable error body whose details list may be absent and then decodes as null.
 */
package com.zenterel.core.utils

import kotlinx.serialization.Serializable

@Serializable
data class MobileApiResponseError(val error: String, val details: List<MobileApiResponseErrorDetails>? = null)
