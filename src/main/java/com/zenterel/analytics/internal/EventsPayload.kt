/*
 * Wraps a batch of event payloads in a HashSet, whose membership checks rely on the payloads' own
 * hashCode and equals.
 */
package com.zenterel.analytics.internal

import kotlinx.serialization.Serializable

@Serializable
data class EventsPayload(val events: HashSet<AnalyticsEventPayload>)
