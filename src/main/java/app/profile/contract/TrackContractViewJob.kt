/*
 * Logs and tracks whether the user's saved contract-type search is empty, once the view model's
 * job under the current key has finished.
 */
package app.profile.contract

import app.analytics.TrackContentInfo
import com.zenterel.analytics.events.ContentType

private const val contractSearchKeyIsEmpty = "contract_type_default_search_empty"
private const val contractSearchKeyIsNotEmpty = "contract_type_default_search_not_empty"

suspend fun ContractViewModel.trackContractViewJob() {
    with(this) {
        // With no job stored under currentRequestKey, nothing is logged at all.
        val job = jobs[currentRequestKey] ?: return
        job.join()
        // Tracking "not empty" only if completed, otherwise "empty"
        if (job.Q0()) {
            val profile = profileLiveData.value
            val contractTypes = profile?.searchCriteria?.contractTypes
            // For example, a profile whose criteria hold one contract type logs the not-empty key
            // and returns. A null profile or an empty list falls through to the empty key.
            val isProfileContractTypeSearchNotEmpty = !(profile == null || contractTypes.isNullOrEmpty())
            if (isProfileContractTypeSearchNotEmpty) {
                analytics.logEvent(contractSearchKeyIsNotEmpty)
                tracking.trackScreen(contractSearchKeyIsNotEmpty, contentInfo = TrackContentInfo(contentType = ContentType.Profiles))
                return
            }
        }
        analytics.logEvent(contractSearchKeyIsEmpty)
        tracking.trackScreen(contractSearchKeyIsEmpty, contentInfo = TrackContentInfo(contentType = ContentType.Profiles))
    }
}
