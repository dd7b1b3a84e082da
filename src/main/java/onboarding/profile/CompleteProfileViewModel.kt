/*
 * Holds state for the complete-profile screen: the loaded profile, a shortlistable flag, LiveData
 * for the profile result and the shortlist items, and their event names. trackShortlistEvent
 * reports the onboarding_shortlist screen to both trackers, with the optional topic as referrer.
 */
package onboarding.profile

import androidx.lifecycle.MutableLiveData
import app.analytics.TrackContentInfo
import app.analytics2.AnalyticsTracker
import app.api.Result
import app.deeplink2.LaunchViewModel
import app.profile.Profile
import app.tracking.Tracker
import com.zenterel.analytics.events.ContentType
import coroutines.DefaultCoroutineProvider as DefaultLaunchContext
import app.analytics3.AppEvent
import user.profile.ProfileRepository

class CompleteProfileViewModel(
    val profileRepository: ProfileRepository,
    val analytics: AnalyticsTracker,
    val tracking: Tracker
) : LaunchViewModel(DefaultLaunchContext) {

    /**
     * Read by OnProfileLoadedAction to decide whether a false shortlist result still opens the
     * profile deep link.
     */
    var shortlistable: Boolean = false

    var profileState: Profile? = null
    val profileLiveData = MutableLiveData<Result<Boolean>>()
    var getProfileEventName = "getProfile"

    val shortlistLiveData = MutableLiveData<Result<List<CompleteProfileAdapter.CompleteProfileItem>>>()
    var subscribeShortlistEventName = "subscribeShortlist"

    fun trackShortlistEvent(topicName: String? = null) {
        analytics.track(AppEvent.ScreenViewed("onboarding_shortlist", topicName))
        tracking.trackScreen(
            name = "onboarding_shortlist",
            referrer = topicName,
            content = TrackContentInfo(contentType = ContentType.Profiles)
        )
    }

    companion object
}
