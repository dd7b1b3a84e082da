/*
 * Exposes the view model's one-time job ad action LiveData, which wraps a profile result, as a
 * function returning it on each call.
 */
package app.home

import androidx.lifecycle.LiveData
import app.api.OneTimeValue
import app.api.Result
import app.profile.Profile

class JobAdActionLiveDataGetter(private val viewModel: HomeViewModel) : () -> LiveData<OneTimeValue<Result<Profile>>> {
    override fun invoke(): LiveData<OneTimeValue<Result<Profile>>> {
        return viewModel.jobAdActionLiveData
    }
}
