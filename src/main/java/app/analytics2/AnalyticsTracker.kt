/*
 * Lifecycle hooks, trait updates, an enable switch, user clearing and event tracking for an
 * analytics tracker.
 */
package app.analytics2

import com.zenterel.analytics.legacy.AnalyticsTraits
import app.analytics3.Event

interface AnalyticsTracker {
    fun onStart()

    fun onResume()

    fun onStop()

    fun onVersionUpdate()

    fun setTrait(analyticsTrait: AnalyticsTraits, value: String)

    fun setEnabled(enabled: Boolean)

    fun clearUser()

    fun track(event: Event)
}
