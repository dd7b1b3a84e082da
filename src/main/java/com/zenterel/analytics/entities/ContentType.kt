/*
 * Lists the content kinds that can be serialized, and each constant's serial name matches its
 * value string.
 */
package com.zenterel.analytics.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ContentType(val value: String) {
  @SerialName("shortlist") shortlist("shortlist"),
  @SerialName("event") event("event"),
  @SerialName("job_offer") job_offer("job_offer"),
}
