/*
 * Decodes a reply that carries one required profile_picture_url string.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.Serializable

@Serializable
data class UpsertProfilePictureResponse(val profile_picture_url: String)
