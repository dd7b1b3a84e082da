// Stand-in for the Didomi SDK's event listener (see io/didomi/sdk/Didomi.kt).
package io.didomi.sdk.events

open class EventListener {
    open fun consentChanged(event: ConsentChangedEvent) = Unit
}

class ConsentChangedEvent
