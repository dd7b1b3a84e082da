/*
 * Serializable request holding a school name and an intranet string.
 */
package com.zenterel.core.entities

import kotlinx.serialization.Serializable

@Serializable
data class SchoolDataRequest(
    val name: String,
    val intranet: String
) {
    constructor(name: String) : this(name, "false")
}
