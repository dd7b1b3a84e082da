/*
 * Resolves a place id to a location and posts it to the view model's placeDetailsState only if
 * BusinessTypeBindingHelper accepts it; a rejected location or any non-success result posts null
 * instead.
 */
package app.dispatch

import app.api.Result
import app.ui.BusinessTypeBindingHelper

class GetPlaceDetailsCoroutine(
        private val viewModel: ExperienceFormViewModel,
        private val placeId: String,
) {
    suspend fun getPlaceDetails() {
        viewModel.placeUseCase.resolveLocation(placeId).also { response ->
            when (response) {
                is Result.Success -> response.data.takeIf {
                    BusinessTypeBindingHelper.isValidLocation(it)
                }?.also {
                    viewModel.placeDetailsState.postValue(it)
                }  ?: run {
                    viewModel.placeDetailsState.postValue(null)
                }
                else -> viewModel.placeDetailsState.postValue(null)
            }
        }
    }
}
