/*
 * Serializable upsert request pairing a ProfilePicture with an optional remote_url, which defaults
 * to null when not supplied.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestUpsertFilePicture(
    @SerialName("profile_picture")
    val profile_picture: ProfilePicture,
    @SerialName("remote_url")
    val remote_url: String? = null,
)
