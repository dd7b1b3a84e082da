package app.didomi

import app.consent.events.DualConsentListener
import io.didomi.sdk.Didomi
import io.didomi.sdk.functionalinterfaces.DidomiCallable

/**
 * Once the consent SDK is ready, consent changes reach both consent callbacks (the activity's, then the application's).
 */
object DidomiReadyListener : DidomiCallable {
    override fun call() {
        Didomi.getInstance().addEventListener(DualConsentListener())
    }
}
