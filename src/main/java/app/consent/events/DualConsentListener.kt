/*
 * On each SDK consent change, calls the secondary then the primary callback held in ConsentHolder,
 * skipping null ones.
 */
package app.consent.events

import app.consent.ConsentHolder
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.EventListener

class DualConsentListener : EventListener() {
    override fun consentChanged(event: ConsentChangedEvent) {
        ConsentHolder.secondaryCallback?.onConsentChanged()
        ConsentHolder.primaryCallback?.onConsentChanged()
    }
}
