/*
 * Serializable wrapper that maps each trait key to its string value.
 */
package com.zenterel.analytics.legacy.internal

import com.zenterel.analytics.legacy.AnalyticsTraits
import kotlinx.serialization.Serializable

@Serializable
internal data class TraitsPayload(val traits: Map<AnalyticsTraits, String>)
