package app.home

import androidx.lifecycle.LiveData
import app.api.OneTimeValue
import app.api.Result
import app.jobs.JobAdDetailed

/**
 * Hands over the view model's detailed job state, the LiveData itself, on each call.
 */
class JobAdDetailedStateGetter(private val viewModel: HomeViewModel) : () -> LiveData<OneTimeValue<Result<JobAdDetailed>>> {
    override fun invoke(): LiveData<OneTimeValue<Result<JobAdDetailed>>> {
        return viewModel.jobAdDetailedState
    }
}
