/*
 * Serializable request body that holds one required url string, with no data-class equality.
 */
package com.zenterel.core.entities.job

import kotlinx.serialization.Serializable

@Serializable
class ParseUrlRequest(val url: String)
