/*
 * Saves the profile's search criteria with a start date formatted from the given calendar. On
 * success it sets the "HAS_SEARCH_CRITERIA" preference, replaces the view model's current profile
 * and sends up to two analytics events. The result, success or failure, is always posted to
 * datesLiveData wrapped in OneTimeValue.
 */
package app.criteria.beginning

import app.analytics.TrackEvent
import app.analytics3.SearchCriteriaAdded as SearchCriteriaAddedEvent
import app.api.OneTimeValue
import app.api.Result
import app.util.createSearchCriteriaAddEvent
import java.util.Calendar

internal class UpdateBeginningDateContinuation(private val viewModel: BeginningCriteriaViewModel, private val calendar: Calendar) {

    internal suspend fun updateBeginningDate() {
        val liveData = viewModel.datesLiveData
        val profileRepository = viewModel.profileRepository
        val currentProfile = viewModel.currentProfile
        val searchCriteria = currentProfile.searchCriteria.copy(
            startDate = viewModel.dateFormatter.format(calendar.time)
        )
        val result = profileRepository.saveSettings(searchCriteria)
        if (result is Result.Success) {
            viewModel.featureFlags.prefs.edit().putBoolean("HAS_SEARCH_CRITERIA", true).apply()
            viewModel.currentProfile = result.data
            viewModel.tracking.trackEvent(TrackEvent.createSearchCriteriaAddEvent(
                "start_date",
                viewModel.dateFormatPattern,
                viewModel.getStartDateSearchKey()
            ))
            val dateFormatPattern = viewModel.dateFormatPattern
            // The second event is skipped when the pattern is null, empty, or exactly the literal
            // "{screenOrigin}".
            val event: SearchCriteriaAddedEvent? = if (dateFormatPattern.isNullOrEmpty() || dateFormatPattern == "{screenOrigin}") null else SearchCriteriaAddedEvent(
                "start_date",
                dateFormatPattern
            )
            if (event != null) {
                viewModel.analytics.track(event)
            }
        }
        // LiveData.setValue must run on the main thread, so this suspend function has to resume
        // there.
        liveData.setValue(OneTimeValue(result))
    }
}
