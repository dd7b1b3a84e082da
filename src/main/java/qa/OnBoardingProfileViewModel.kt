package qa

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.OneTimeValue
import app.api.Result
import app.deeplink2.LaunchViewModel
import app.profile.Profile
import coroutines.DefaultCoroutineProvider
import profile.isShortlistable
import shortlist.isAttractive
import shortlist.isComplete
import user.profile.ProfileRepository
import y8.OnBoardingProfileState

/**
 * The onboarding recap's profile, reloaded each time the recap shows, and where its confirm leads: home (with
 * whether the student just became shortlistable) once the CV, languages and criteria are filled in, else the next
 * step (whether the rest of the profile is complete).
 */
class OnBoardingProfileViewModel(private val profileRepository: ProfileRepository) : LaunchViewModel(DefaultCoroutineProvider) {

    /** Set once a navigation is asked for, so a second confirm doesn't ask again; the recap clears it on return. */
    var isNavigating = false

    private var profile: Profile? = null

    val state = MutableLiveData<OnBoardingProfileState>()

    val navigateHome: LiveData<OneTimeValue<Boolean>> = MutableLiveData()

    val navigateNext: LiveData<OneTimeValue<Boolean>> = MutableLiveData()

    fun refresh() {
        launchJob(jobTitle = "refresh") {
            val result = profileRepository.refreshProfile()
            if (result is Result.Success) {
                profile = result.data
                state.value = OnBoardingProfileState(result.data)
            }
        }
    }

    fun confirm() {
        val profile = profile ?: return
        if (isNavigating) return
        isNavigating = true
        if (profile.isAttractive()) {
            (navigateHome as MutableLiveData).value = OneTimeValue(profile.isShortlistable())
        } else {
            (navigateNext as MutableLiveData).value = OneTimeValue(profile.isComplete())
        }
    }
}
