/*
 * Backs the settings screen: it loads the profile at creation, reports screen views to two
 * trackers, deletes the account and forwards logout calls to the injected LogoutGateway. The
 * profile load runs under SettingsExceptionHandler, which posts null on an uncaught exception.
 */
package settings

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.analytics2.AnalyticsTracker
import app.analytics4.AnalyticsTracker as TrackingService
import app.api.Result
import app.deeplink2.LaunchViewModel
import app.analytics3.AppEvent
import coroutines.DefaultCoroutineProvider as DefaultLaunchConfig
import app.profile.Profile
import profile.logout.LogoutGateway
import user.profile.ProfileRepository

class SettingsViewModel(
    @JvmField val analytics: AnalyticsTracker,
    @JvmField val tracking: TrackingService,
    val profileRepository: ProfileRepository,
    private val logoutUseCase: LogoutGateway
) : LaunchViewModel(DefaultLaunchConfig), LogoutGateway by logoutUseCase {

    val profile = MediatorLiveData<Profile>()

    var profileJobTag: String = "profileJob"
    var deleteProfileJobTag: String = "deleteProfileJob"

    val deleteProfileState = MutableLiveData<Result<Void?>>()

    private val exceptionHandler = SettingsExceptionHandler(this)

    init {
        launchJob(jobTitle = profileJobTag, key = exceptionHandler) {
            val result = profileRepository.getProfile()
            // Only a Success posts; a Failure result leaves profile unchanged.
            if (result is Result.Success) {
                profile.postValue(result.data)
            }
        }
    }

    fun setScreenTracking() {
        analytics.track(AppEvent.ScreenViewed("settings"))
        tracking.trackScreen("settings")
    }

    /** Deletes the account; [deleteProfileState] is Empty while it runs, then holds the outcome. */
    fun deleteProfile() {
        // This is set directly rather than posted, so observers see Empty before the job starts;
        // LiveData requires this call on the main thread.
        deleteProfileState.value = Result.Empty
        launchJob(jobTitle = deleteProfileJobTag) { DeleteProfileCoroutine(this@SettingsViewModel) }
    }

    companion object
}
