/*
 * Serializable record of one result's name, description, creation time and result URI, each a
 * non-null String without a default, so decoding needs every key present.
 */
package com.zenterel.core.entities.galritec.marco

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MarcoResultDetailedResponse(
    @SerialName(value = "create_time")
    val create_time: String,
    val description: String,
    val name: String,
    @SerialName(value = "result_uri")
    val result_uri: String,
)
