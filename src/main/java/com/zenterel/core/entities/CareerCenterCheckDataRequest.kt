/*
 * Serializable body with one email field, serialized under its property name.
 */
package com.zenterel.core.entities

import kotlinx.serialization.Serializable

@Serializable
data class CareerCenterCheckDataRequest(
    val email: String
)
