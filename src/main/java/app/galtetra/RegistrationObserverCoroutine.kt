package app.galtetra

import com.zenterel.events.webview.GalteTraFragment

/**
 * Collects the fragment's registration flow, if there is one, into a [RegistrationStateCollector].
 *
 * @receiver the [GalteTraFragment] invoking this function.
 */
suspend fun GalteTraFragment.observeRegistration() {
    // Returns without collecting when there is no webViewClient or its loading flow is null.
    val isRegistered = webViewClient?.loading ?: return
    // Suspends until the flow completes or the calling coroutine is cancelled.
    isRegistered.collect(
        RegistrationStateCollector(this@observeRegistration),
    )
}
