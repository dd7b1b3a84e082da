/*
 * Keys of the trait map that AnalyticsEventPayload reads the user, session and visitor ids from.
 */
package com.zenterel.analytics.legacy

import kotlinx.serialization.Serializable

@Serializable
enum class AnalyticsTraits {
    USER_ID,
    SESSION_ID,
    SCHOOL_ID,
    LATEST_VERSION,
    VISITOR_ID,
    LAST_ACTIVITY_DATE,
}
