/*
 * Builds the serializable body of one analytics event from an Event, a trait map and a device
 * context. The companion's dataForPayload copies the event's version, platform and name, takes the
 * ids from the traits, and merges the context with the event data into one JSON string. Each
 * instance also gets a random idempotency key, a fixed tracking source and an emit time that are
 * set at construction.
 */
package com.zenterel.analytics.legacy.internal

import app.analytics3.Event
import com.zenterel.analytics.legacy.AnalyticsTraits
import java.util.Date
import java.util.EnumMap
import kotlinx.serialization.json.JsonObject
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AnalyticsEventPayload(
    val version: String,
    val service: String,
    val event: String,
    @SerialName("user_id") val userId: String,
    @SerialName("session_id") val sessionId: String,
    val data: String,
    @SerialName("visitor_id") val visitorId: String = "00000000-0000-0000-0000-000000000000"
) {

    /**
     * A new key is generated for each instance, so two payloads built from the same event get
     * different keys.
     */
    @SerialName("idempotency_key") val idempotencyKey: String = UUID.randomUUID().toString()
    @SerialName("tracking_source") val trackingSource: String = "Android"
    /**
     * Taken when the payload is constructed, not when the event happened.
     */
    @SerialName("emit_time") val emitTime: ProtobufTimestamp = ProtobufTimestamp.fromDate(Date())

    /**
     * Leaves out the idempotency key, tracking source and emit time.
     */
    override fun toString(): String {
        return buildString {
            append("AnalyticsEventPayload(")
            append("version=$version, ")
            append("service=$service, ")
            append("event=$event, ")
            append("user_id=$userId, ")
            append("session_id=$sessionId, ")
            append("data=$data, ")
            append("visitor_id=$visitorId")
            append(")")
        }
    }

    /**
     * Compares only the seven constructor values and ignores the key, source and emit time, so
     * payloads built from the same input are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsEventPayload) return false

        if (version != other.version) return false
        if (service != other.service) return false
        if (event != other.event) return false
        if (userId != other.userId) return false
        if (sessionId != other.sessionId) return false
        if (data != other.data) return false
        if (visitorId != other.visitorId) return false

        return true
    }

    /**
     * When a key appears in both the context and the event data, the event's value wins: a context
     * os of android and an event os of ios gives ios. A missing user or session id becomes an
     * empty string, and a missing visitor id falls back to the constructor's default.
     */
    companion object {
        /** The payload of [event] for the current user and session; its data also carries the device context. */
        fun dataForPayload(event: Event, traits: EnumMap<AnalyticsTraits, String>, context: JsonObject) = AnalyticsEventPayload(
            version = event.version,
            service = event.platform,
            event = event.name,
            userId = traits[AnalyticsTraits.USER_ID].orEmpty(),
            sessionId = traits[AnalyticsTraits.SESSION_ID].orEmpty(),
            data = JsonObject(context + event.data).toString(),
            visitorId = traits[AnalyticsTraits.VISITOR_ID] ?: "00000000-0000-0000-0000-000000000000",
        )
    }

    // Hashes on the idempotency key only
    override fun hashCode(): Int {
        return idempotencyKey.hashCode()
    }
}
