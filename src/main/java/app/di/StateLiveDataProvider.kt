/*
 * Initializer for the lazy lazyUiState property. Invoking it returns the view model's existing
 * uiState instead of creating a new LiveData, so both names share one instance.
 */
package app.di

import androidx.lifecycle.MutableLiveData
import app.api.OneTimeValue
import app.api.Result

class StateLiveDataProvider(
    private val viewModel: LoadingCredentialsViewModel
): Function0<MutableLiveData<OneTimeValue<Result<LoadingCredentialsViewModel.UiState>>>> {
    override fun invoke(): MutableLiveData<OneTimeValue<Result<LoadingCredentialsViewModel.UiState>>> {
        return viewModel.uiState
    }
}
