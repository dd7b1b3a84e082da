/*
 * Serializable record with email, given_name and family_name fields, each of which may be null.
 */
package com.zenterel.core.entities

import kotlinx.serialization.Serializable

@Serializable
data class ConnectUserInfoResponse(
    val email: String?,
    val given_name: String?,
    val family_name: String?
)
