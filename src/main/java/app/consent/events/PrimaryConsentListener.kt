/*
 * On each SDK consent change, calls only the primary callback held in ConsentHolder, if one is
 * set.
 */
package app.consent.events

import app.consent.ConsentHolder
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.EventListener

class PrimaryConsentListener : EventListener() {
    override fun consentChanged(event: ConsentChangedEvent) {
        ConsentHolder.primaryCallback?.onConsentChanged()
    }
}
