package com.zenterel.analytics.internal

import com.zenterel.analytics.AnalyticsTraits
import kotlinx.serialization.Serializable

/**
 * Serializable wrapper for user traits.
 *
 * @property traits User traits.
 */
@Serializable
internal data class TraitsPayload(val traits: Map<AnalyticsTraits, String>)
