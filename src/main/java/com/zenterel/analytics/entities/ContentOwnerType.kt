/*
 * Declares the single content owner kind, serialized as the string company.
 */
package com.zenterel.analytics.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ContentOwnerType(value: String) {
  @SerialName("company") company("company"),
}
