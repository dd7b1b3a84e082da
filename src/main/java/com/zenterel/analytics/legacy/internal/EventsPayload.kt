/*
 * Serializable wrapper that holds the set of event payloads under the events key.
 */
package com.zenterel.analytics.legacy.internal

import kotlinx.serialization.Serializable

@Serializable
internal data class EventsPayload(val events: HashSet<AnalyticsEventPayload>)
