/*
 * Collects profileFlow. A success seeds the query with the school uuid, publishes the school and
 * calls loadInitialData. A failure clears the school and posts TechnicalError as the jobs state.
 */
package app.search.filter

import app.api.Result
import app.errors2.TechnicalError
import kotlinx.coroutines.flow.collect

class ProfileObserver(private val viewModel: FilterViewModel) {

    suspend operator fun invoke() {

        viewModel.profileFlow.collect { result ->

            if (result is Result.Success<StudySetup2>) {
                val school = result.data.school

                with(viewModel) {
                    pendingSearchQuery = school.uuid
                    // Ids are added without clearing the collection first, so each success adds
                    // the school id and, if present, its main career center id.
                    selectedLocationIds.add(school.id)

                    val careerCenter = school.mainCareerCenter
                    if (careerCenter != null) {
                        selectedLocationIds.add(careerCenter.id)
                    }

                    _schoolLiveData.value = school

                    loadInitialData()
                }

            }

            if (result is Result.Failure<StudySetup2>) {
                viewModel._schoolLiveData.value = null
                viewModel._jobsLiveData.value = TechnicalError
            }

        }
    }
}
