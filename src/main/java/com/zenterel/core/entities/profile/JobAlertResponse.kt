/*
 * Decodes a JSON object that wraps a single profile under the key profile.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.Serializable

@Serializable
data class JobAlertResponse(val profile: ProfileResponse)
