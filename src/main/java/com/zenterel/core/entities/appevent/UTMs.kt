/*
 * Serializable holder of three optional tracking strings, each null unless given.
 */
package com.zenterel.core.entities.appevent

import kotlinx.serialization.Serializable

@Serializable
data class UTMs(
    val source: String? = null,
    val medium: String? = null,
    val campaign: String? = null
)
