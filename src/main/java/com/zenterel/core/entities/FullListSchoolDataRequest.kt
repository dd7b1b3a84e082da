/*
 * Serializable request body holding a single name string under the key name.
 */
package com.zenterel.core.entities

import kotlinx.serialization.Serializable

@Serializable
data class FullListSchoolDataRequest(
    val name: String
)
