/*
 * Exposes the view model's profile result LiveData as a function that returns the same object each
 * call.
 */
package app.home

import androidx.lifecycle.LiveData
import app.api.Result
import app.profile.Profile

class JobAdDetailedLiveDataGetter(private val viewModel: HomeViewModel) : () -> LiveData<Result<Profile>> {
    override fun invoke(): LiveData<Result<Profile>> {
        return viewModel.jobAdDetailedLiveData
    }
}
