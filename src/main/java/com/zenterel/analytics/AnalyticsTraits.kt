/*
 * Lists the trait keys that analytics code can serialize, such as user and session identifiers.
 */
package com.zenterel.analytics

import kotlinx.serialization.Serializable

@Serializable
enum class AnalyticsTraits {
  USER_ID,
  SESSION_ID,
  SCHOOL_ID,
  LATEST_VERSION,
  VISITOR_ID,
  LAST_ACTIVITY_DATE
}
