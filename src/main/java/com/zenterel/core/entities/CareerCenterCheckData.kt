/*
 * Serializable model holding a single Boolean flag, keyed isCC in JSON.
 */
package com.zenterel.core.entities

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class CareerCenterCheckData(
    @SerialName("isCC")
    val isCC: Boolean
)
