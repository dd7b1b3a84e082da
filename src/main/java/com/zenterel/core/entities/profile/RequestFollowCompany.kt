/*
 * Serializable request body naming the company to follow under the key company_id.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestFollowCompany(

    @SerialName("company_id")
    val company_id: String,
)
