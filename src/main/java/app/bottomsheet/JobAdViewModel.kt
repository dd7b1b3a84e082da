/*
 * Holds a job ad id and home repository; confirmationResult carries a payload-free Result, and
 * signInSource is built only on first access.
 */
package app.bottomsheet

import androidx.lifecycle.MutableLiveData
import app.api.Result
import app.deeplink2.LaunchViewModel
import coroutines.DefaultCoroutineProvider
import home.HomeRepository

class JobAdViewModel(
    val jobAdId: String,
    val homeRepository: HomeRepository
) : LaunchViewModel(DefaultCoroutineProvider) {
    val confirmationResult = MutableLiveData<Result<Void?>>()
    val signInSource by lazy { ResumeUploadStateProvider(this) }
}
