/*
 * Saves a new torvaVo list into the current profile's search criteria and reports the outcome
 * through searchCriteriaState. Result.Empty is posted before the save, then the success or failure
 * result. On success the saved profile replaces currentProfile and analytics events are sent.
 */
package profile.criteria.categories

import app.analytics.TrackEvent
import app.analytics3.SearchCriteriaAdded
import app.api.OneTimeValue
import app.api.Result
import app.profile.PositionCategory
import app.util.createSearchCriteriaAddEvent

suspend fun CategoriesCriteriaViewModel.updateTorvaVoCoroutine(
    torvaVo: List<PositionCategory>
) {
    searchCriteriaState.postValue(OneTimeValue(Result.Empty))

    // copy leaves every other criterion of the current profile unchanged.
    val updatedSearchCriteria = currentProfile.searchCriteria.copy(
        torvaVo = torvaVo
    )

    val saveResponse = profileRepository.saveSettings(updatedSearchCriteria)

    when (saveResponse) {
        is Result.Success -> {
            currentProfile = saveResponse.data

            searchCriteriaState.postValue(OneTimeValue(saveResponse))

            val origin = pendingAction
            // Only a real origin is logged, not the unfilled placeholder
            val addedEvent = if (!origin.isNullOrEmpty() && origin != "{screenOrigin}") {
                SearchCriteriaAdded("function_type", origin)
            } else {
                null
            }
            if (addedEvent != null) {
                analytics.track(addedEvent)
            }

            // Unlike the event above, this one is sent on every success, and it passes
            // pendingAction as the referrer even when that is empty or the placeholder.
            tracking.trackEvent(
                TrackEvent.createSearchCriteriaAddEvent(
                    criteriaName = "function_type",
                    referrer = pendingAction,
                    screenName = defaultSearchLabel
                )
            )
        }
        else -> Unit
    }

    when (saveResponse) {
        is Result.Failure -> {
            searchCriteriaState.postValue(OneTimeValue(saveResponse))
        }
        else -> Unit
    }
}
