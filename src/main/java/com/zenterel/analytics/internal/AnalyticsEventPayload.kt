/*
 * Describes one serializable analytics event, made of caller-supplied identity and data fields
 * plus metadata that each instance fills in for itself when it is constructed.
 */
package com.zenterel.analytics.internal

import java.util.Date
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AnalyticsEventPayload(
  val version: String,
  val service: String,
  val event: String,
  @SerialName("user_id") val user_id: String,
  @SerialName("session_id") val session_id: String,
  val data: String,
  @SerialName("visitor_id") val visitor_id: String = "00000000-0000-0000-0000-000000000000",
) {
  // Set per instance; not part of equals or toString
  @SerialName("idempotency_key") val idempotencyKey: String = UUID.randomUUID().toString()
  /**
   * A body property rather than a constructor parameter, so callers cannot set another source.
   */
  @SerialName("tracking_source") val trackingSource: String = "Android"
  /**
   * Taken from the current Date when the payload is built, not when it is sent.
   */
  @SerialName("emit_time") val emitTime: ProtobufTimestamp = ProtobufTimestamp.fromDate(Date())

  /**
   * Hashes only the random idempotency key, so payloads built from identical fields generally get
   * different hash codes.
   */
  override fun hashCode(): Int {
    return idempotencyKey.hashCode()
  }
}
