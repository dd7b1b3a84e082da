package app.ui.listeners

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics4.AnalyticsTracker
import coroutines.DefaultCoroutineProvider
import app.deeplink2.LaunchViewModel
import app.profile.Profile
import kotlinx.coroutines.launch
import user.profile.ProfileRepository

internal class ExperiencesListViewModel(
    val profileRepository: ProfileRepository,
    val tracking: AnalyticsTracker
) : LaunchViewModel(DefaultCoroutineProvider) {

    // LiveData holding the profile information
    val profileLiveData = MutableLiveData<Profile?>()

    var currentAction: String? = "getProfile"

    /** Exception handler clearing the profile when loading it fails */
    private val exceptionHandler = ProfileExceptionHandler(this)

    /**
     * Lazily exposes the same profileLiveData instance, not a new LiveData.
     */
    val profile: MutableLiveData<Profile?> by lazy(ProfileLiveDataSupplier(this))

    fun getProfile() {
        // Errors thrown while loading go to exceptionHandler, which also posts null. Observers
        // therefore see null for both failures and thrown errors.
        viewModelScope.launch(exceptionHandler) {
            GetProfileCoroutine(this@ExperiencesListViewModel).run()
        }
    }

    /** Whether the profile is being fetched, and the failure of the last fetch, as LaunchViewModel.launch sets them. */
    val loadingState = MutableLiveData<Boolean>()
    val errorState = MutableLiveData<Throwable?>()

    /** Fetches the profile, whose experiences the list shows. */
    suspend fun fetchExperiences() = GetProfileCoroutine(this).run()

    companion object
}
