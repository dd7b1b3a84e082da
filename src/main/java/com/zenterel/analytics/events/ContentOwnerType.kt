/*
 * Kinds of content owner, each carrying a lowercase string in wireName.
 */
package com.zenterel.analytics.events

import kotlinx.serialization.Serializable

@Serializable
enum class ContentOwnerType(val wireName: String) {
    Company("company"),
    School("school");
}
