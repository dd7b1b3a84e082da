package app.home

import androidx.lifecycle.MutableLiveData
import app.api.OneTimeValue

// Lazy initializer that hands out the view model's flag LiveData.
class FlagLiveDataGetter(private val viewModel: HomeViewModel) : Function0<MutableLiveData<OneTimeValue<Boolean>>> {
    /**
     * Hands back the existing field, so no second LiveData is created.
     */
    override fun invoke(): MutableLiveData<OneTimeValue<Boolean>> {
        return viewModel.flagLiveData
    }
}
