/*
 * Runs when the tracking delegate signals readiness. For a signed-in user it cancels the pending
 * profile job and publishes the current or a default start state. In every case it then applies
 * the legacy tracking toggle, which defaults to off.
 */
package app.deeplink

import app.api.Result
import app.init.AppInitMandatoryData
import app.model.VersionStatus

class ConsentRefreshAction(private val viewModel: DeeplinkViewModel, private val actions: DeeplinkActions) : () -> Unit {
    override fun invoke() {
        with(viewModel) {
            if (delegate.isUserAuthenticated()) {
                jobs[profileLabel]?.cancel()
                val job = mainState.value ?: AppInitMandatoryData(
                    VersionStatus.UP_TO_DATE,
                    currentJob?.let { Result.Success(it) },
                    false
                )
                mainState.value = job
                isLoading = false
            }
        }
        actions.setTrackingLegacy(viewModel.abTesting.isEnabled("tracking_legacy", false))
    }
}
