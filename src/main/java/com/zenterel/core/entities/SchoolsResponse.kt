/*
 * Wraps a list of SchoolResponse entries under a single schools key.
 */
package com.zenterel.core.entities

import kotlinx.serialization.Serializable

@Serializable
data class SchoolsResponse(
    val schools: List<SchoolResponse>,
)
