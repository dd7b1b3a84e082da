/*
 * Saves the selected contract types into the loaded profile's search criteria and reports progress
 * through stateLiveData, sending analytics only after a successful save.
 */
package app.profile.contract

import app.analytics.TrackEvent
import app.analytics3.SearchCriteriaAdded
import app.api.OneTimeValue
import app.api.Result
import app.profile.contract.ContractViewModel.Companion.TRACKING_ANY_CATEGORY_VALUE
import app.profile.contract.ContractViewModel.Companion.TRACKING_CONTRACT_VALUE
import app.profile.contract.ContractViewModel.ContractLoadState
import app.util.createSearchCriteriaAddEvent

suspend fun ContractViewModel.uploadContractCriteriaJob() {
    with(this) {
        // Without a loaded profile this fails at once, with no LOADING state posted first.
        if (profileLiveData.value == null) {
            stateLiveData.postValue(OneTimeValue(ContractLoadState.FAILED))
            return
        }

        stateLiveData.postValue(OneTimeValue(ContractLoadState.LOADING))

        val searchCriteria = profileLiveData.value!!.searchCriteria
        val contractTypes = searchCriteria.contractTypes

        // The network call is skipped when the saved criteria already equal the selected list.
        // That list must be non-null here.
        if (contractTypes == selectedContractTypes.value!!) {
            stateLiveData.postValue(OneTimeValue(ContractLoadState.SUCCESS))
            return
        }

        // Only contractTypes is replaced; the other criteria are kept as saved.
        val criteriaToSave = searchCriteria.copy(contractTypes = selectedContractTypes.value!!)
        val response = profileRepository.saveSettings(criteriaToSave)

        // On success, SUCCESS is posted before tracking. The analytics event is skipped for a null
        // or empty origin and for the literal "{screenOrigin}", while the second tracker runs
        // whatever screenOrigin holds, including null.
        if (response is Result.Success) {
            stateLiveData.postValue(OneTimeValue(ContractLoadState.SUCCESS))
            // Tracking
            val event =
                screenOrigin?.let { screenOrigin ->
                    if ((screenOrigin.isNotEmpty()) && (screenOrigin != "{screenOrigin}")) {
                        return@let SearchCriteriaAdded(TRACKING_CONTRACT_VALUE, screenOrigin)
                    }
                    return@let null
                }
            if (event != null) { analytics.track(event) }

            // Tracking
            tracking.trackEvent(
                event = TrackEvent.createSearchCriteriaAddEvent(
                    TRACKING_CONTRACT_VALUE,
                    screenOrigin,
                    TRACKING_ANY_CATEGORY_VALUE
                )
            )
        }

        // Only a Failure posts FAILED here; a Success has already posted SUCCESS above.
        if (response is Result.Failure) { stateLiveData.postValue(OneTimeValue(ContractLoadState.FAILED)) }
    }
}
