/*
 * Sends screen views, events and user identification to a RudderStack client. Each method builds a
 * RudderProperty or RudderTraits payload from its arguments, logs it at debug level, and then
 * passes it to the client. The class keeps no state besides the client and the locale read when
 * the tracker is created. During identification, each consent or context choice becomes one named
 * trait.
 */
package app.analytics4

import app.analytics.TrackContentInfo
import app.analytics.TrackEvent
import app.applicationtype.ConsentAcquisition
import app.applicationtype.ConsentAnalytics
import app.applicationtype.ConsentChoice
import app.applicationtype.ConsentFunctionality
import app.applicationtype.ConsentTechnical
import app.applicationtype.Country
import app.applicationtype.Experiments
import app.applicationtype.ResumeUploaded
import app.applicationtype.SchoolId
import app.applicationtype.ShortlistOptin
import app.applicationtype.Subdomain
import logging.Logger
import com.rudderstack.android.sdk.core.RudderClient
import com.rudderstack.android.sdk.core.RudderProperty
import com.rudderstack.android.sdk.core.RudderTraits
import java.util.Locale

class RudderTracker(private val client: RudderClient): AnalyticsTracker {
    companion object {

    }

    /**
     * This is read once when the tracker is created, so a later change of the default locale does
     * not show up in the trackee_locale trait.
     */
    private val locale: Locale = Locale.getDefault()

    /**
     * Only non-null arguments become properties: the content map goes in first, then referrer and
     * visual_context as separate keys.
     */
    override fun trackScreen(name: String, referrer: String?, content: TrackContentInfo?, visualContext: String?) {
        val properties = RudderProperty()
        if (content != null) {
            properties.putValue(content.toMap())
        }
        if (referrer != null) {
            properties.put("referrer", referrer)
        }
        if (visualContext != null) {
            properties.put("visual_context", visualContext)
        }
        Logger.debug("Track screen: name %s, properties %s", name, properties.toString())
        client.screen(name, properties)
    }

    override fun trackEvent(event: TrackEvent) {
        Logger.debug("Track event %s", event.toString())
        // The event's name becomes the Rudder event name, and its data map becomes the properties.
        client.track(event.name, RudderProperty().putValue(event.data))
    }

    override fun identify(userId: String?, vararg choices: ConsentChoice) {
        // Every identify call sends user_type as student and the locale's language code, for
        // example en for an en_US default, before any per-choice traits.
        val traits = RudderTraits().apply {
            put("user_type", "student")
            put("trackee_locale", locale.language)
            // Each choice maps by its runtime type to exactly one trait key; a choice of a type
            // not matched here adds no trait.
            choices.forEach { choice ->
                when (choice) {
                    is ConsentAcquisition -> put("user_consent_acquisition", choice.isConsent)
                    is ConsentAnalytics -> put("user_consent_analytics", choice.isConsent)
                    is ConsentFunctionality -> put("user_consent_functionality", choice.isConsent)
                    is ConsentTechnical -> put("user_consent_technical", choice.isConsent)
                    is Country -> put("ip_country", choice.countryCode)
                    is Experiments -> put("unleash_experiment_info", choice.experiments)
                    is SchoolId -> put("trackee_school_id", choice.id)
                    is ShortlistOptin -> put("user_short_list_opt_in", choice.isOptin)
                    is Subdomain -> put("session_subdomain", choice.subdomain)
                    is ResumeUploaded -> put("resume_uploaded", choice.isUploaded)
                }
            }
            // The id is set last, after all choice traits, and a null userId is passed through
            // unchanged.
            putId(userId)
        }
        Logger.debug("Identify: %s", traits.toString())
        client.identify(traits)
    }
}
