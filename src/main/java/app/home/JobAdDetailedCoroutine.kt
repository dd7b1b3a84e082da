/*
 * Posts a loading Empty, then the fetched job ad or TechnicalError, to the view model's one-time
 * detail state.
 */
package app.home

import app.api.OneTimeValue
import app.api.Result

class JobAdDetailedCoroutine(
    private val viewModel: HomeViewModel,
    private val jobAdId: String
) {
    suspend operator fun invoke() {
        viewModel.jobAdDetailedState.postValue(OneTimeValue(Result.Empty))
        viewModel.jobAdDetailedState.postValue(OneTimeValue(viewModel.fetchJobAd(jobAdId)))
    }
}
