package app.bottomsheet

import androidx.lifecycle.MutableLiveData
import app.api.Result
import app.deeplink2.LaunchViewModel
import home.HomeRepository

class JobAdViewModel(
    private val jobAdId: String,
    private val homeRepository: HomeRepository
) : LaunchViewModel(wo.a_2.a) {
    val confirmationResult = MutableLiveData<Result<Void?>>()
    /**
     * Created on first read only, and each view model keeps that single instance.
     */
    val signInSource by lazy { ResumeUploadStateProvider(this) }
}
