package com.zenterel.core.entities.profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The picture and its thumbnail, each a URL or the encoded image. */
@Serializable
data class ProfilePicture(
    @SerialName("picture_url") val pictureUrl: String,
    @SerialName("thumbnail_url") val thumbnailUrl: String
)
