/*
 * Serializable holder for one social media entry; a missing name or url decodes as null.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.Serializable

@Serializable
data class SocialMediaResponse(
    val name: String? = null,
    val url: String? = null,
)
