/*
 * Combines the profile state, as wrapped by im.x_2, with the repository's filter flow and passes
 * each pair to ObserveProfileCollector. A successful profile launches the filter jobs and copies
 * school data into the view model. A failed profile posts TechnicalError to the job-ads LiveData.
 * combine first emits once both flows have a value and then again whenever either one changes, so
 * the collector can run several times for the same profile.
 */
package app.search

import app.api.Result
import app.errors2.TechnicalError
import app.profile.Profile
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import search.filter.SearchFilter

class ObserveProfileCoroutine(val viewModel: SearchViewModel) {
    suspend fun run() {
        val combinedProfileFlow = combine(
            im.x_2(viewModel.profileState),
            viewModel.searchRepository.observeFilters()
        ) { keptProfile, profileState ->
            keptProfile to profileState
        }

        val collector = ObserveProfileCollector(viewModel)

        combinedProfileFlow.collect(collector)
    }

    class ObserveProfileCollector(val viewModel: SearchViewModel) : FlowCollector<Pair<Result<out Profile>, Result<out SearchFilter>>> {
        override suspend fun emit(value: Pair<Result<out Profile>, Result<out SearchFilter>>) {
            handleProfile(value)
        }

        private suspend fun handleProfile(pair: Pair<Result<out Profile>, Result<out SearchFilter>>) = with(viewModel) {
            val (profile, filters) = pair

            if (profile is Result.Success) {
                if (filters is Result.Success) {
                    val data = profile.data
                    val filtersData = filters.data
                    launchJob(updateSelectedFilterJobName,
                        updateFiltersWithProfileCoroutine(data, filtersData))
                }
                launchJob(getSelectedFilterJobName,
                    selectedFiltersContinuation())

                userProfile = profile.data
                userProfile?.let {
                    profileLiveData.value = it
                }
                lastSearchCursor = profile.data.school.logoUrl
                trackingOrigin = profile.data.school.uuid
                // These ids are added on every successful emission, not only the first one.
                selectedFilters.add(profile.data.school.id)
                profile.data.school.mainCareerCenter?.also { selectedFilters.add(it.id) }
            }
            if (profile is Result.Failure) {
                jobAdsLiveData.value = TechnicalError
            }
        }
    }
}
