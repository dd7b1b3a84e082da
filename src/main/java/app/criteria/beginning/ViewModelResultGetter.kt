/*
 * Exposes the view model's datesLiveData as a no-argument function, so callers read the
 * save-result stream only when they invoke it.
 */
package app.criteria.beginning

import androidx.lifecycle.LiveData
import app.api.OneTimeValue
import app.api.Result
import app.profile.Profile

internal class ViewModelResultGetter(private val viewModel: BeginningCriteriaViewModel) : Function0<LiveData<OneTimeValue<Result<Profile>>>> {
    override fun invoke(): LiveData<OneTimeValue<Result<Profile>>> {
        return viewModel.datesLiveData
    }
}
