/*
 * Adapts an UnleashClientSpec to ToggleClient: setContext builds a new context from the client's
 * current one with one attribute set, and isEnabled records an impression event for every query.
 * Update listeners and polling are handed straight to the client.
 */
package unleash.toggles

import app.analytics3.FeatureFlagEvent
import io.getunleash.UnleashClientSpec
import app.analytics2.AnalyticsTracker as EventTracker

class UnleashToggleClient(client: UnleashClientSpec, val events: EventTracker) : ToggleClient {

    val client = client

    override fun setContext(attribute: UserAttribute, value: String) {
        val newContext = client.getContext().newBuilder()
        // USER_ID sets the context's userId; each other attribute is stored as a named property
        // holding the string value.
        when (attribute) {
            UserAttribute.USER_ID -> newContext.userId(value)
            UserAttribute.SCHOOL_ID -> newContext.addProperty("school_id", value)
            UserAttribute.VISITOR_ID -> newContext.addProperty("visitor_id", value)
            UserAttribute.USER_CONSENT -> newContext.addProperty("is_consent_accepted", value)
        }
        client.updateContext(newContext.build())
    }

    override fun isEnabled(name: String, default: Boolean): Boolean {
        val flag = client.isEnabled(name, default)
        // Tracked after evaluation, so the event records the value actually returned to the
        // caller, including a fallback to the default.
        events.track(FeatureFlagEvent.Impression(name, flag))
        return flag
    }

    override fun addUpdateListener(listener: () -> Unit) = client.addTogglesUpdatedListener(
        UpdateListenerAdapter(listener)
    )

    override fun start() = client.startPolling()

    companion object
}
