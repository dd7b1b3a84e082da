/*
 * Serializable location with country, region, sub-region and city, each optional and null when its
 * key is absent.
 */
package com.zenterel.core.entities.job

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LocationObject(
    @SerialName("country")
    val country: String? = null,
    @SerialName("region")
    val region: String? = null,
    @SerialName("sub_region")
    val sub_region: String? = null,
    @SerialName("city")
    val city: String? = null
)
