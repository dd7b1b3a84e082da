/*
 * Serializable push-token request; appVersion is encoded under the key app_version.
 */
package com.zenterel.core.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SavePushTokenRequest(
    val os: Int,
    @SerialName("app_version")
    val appVersion: String,
    val token: String
) {
    /**
     * Fixes os to 1 and appVersion to "5.0.0", so only token varies per call.
     */
    constructor(token: String): this(1, "5.0.0", token)
}
