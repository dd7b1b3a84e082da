/*
 * Holds the observable state for an event's details: LiveData holders for the event, the list rows
 * and a one-shot profile value, plus a combined state derived from the profile and event holders.
 * Construction starts a background job named "profileJob", while event fetching and URL resolution
 * are suspend calls that callers run inside their own coroutine.
 */
package app.observers

import androidx.lifecycle.MutableLiveData
import app.analytics2.AnalyticsTracker as AnalyticsTracker2
import app.api.OneTimeValue
import app.analytics4.AnalyticsTracker
import app.deeplink2.LaunchViewModel
import app.event.EventDetailed
import app.event2.EventRepository
import app.profile.Profile
import app.ui.BusinessTypeBindingHelper
import com.zenterel.events.details.EventDetailedDTO
import app.api.Result
import coroutines.DefaultCoroutineProvider as DefaultLaunchContext
import location.redirect.UrlResolver
import user.profile.ProfileRepository
import kotlin.coroutines.cancellation.CancellationException

class EventDetailsViewModel(
        val eventDTO: EventDetailedDTO,
        val eventRepository: EventRepository,
        val profileRepository: ProfileRepository,
        private val urlResolver: UrlResolver,
        val tracking: AnalyticsTracker,
        private val analytics: AnalyticsTracker2,
) : LaunchViewModel(DefaultLaunchContext) {

    val stateData = MutableLiveData<EventDetailed?>()

    val stateUpdates = MutableLiveData<EventDetailed?>()

    val itemsData: MutableLiveData<List<ScreenItem>> = MutableLiveData<List<ScreenItem>>()

    /**
     * Starts empty; the profile arrives wrapped in OneTimeValue rather than as a plain Profile.
     */
    val profileData = MutableLiveData<OneTimeValue<Profile>?>()

    var eventState: EventDetailed? = null

    var registrationState: Profile? = null

    // Re-evaluated whenever either the profile or the event state changes
    val combinedState = BusinessTypeBindingHelper.combine(profileData, stateData, EventViewTracker(this))

    init {
        // Kotlin runs initializers in declaration order, so combinedState already exists by the
        // time the loader receives this instance.
        launchJob(jobTitle = "profileJob") { GetProfileLoader(this@EventDetailsViewModel).load() }
    }

    /**
     * Passes the repository's Result through unchanged; nothing here writes it into stateData or
     * eventState.
     */
    suspend fun fetchEvent(eventId: String): Result<EventDetailed> {
        return eventRepository.getEvent(eventId)
    }

    /**
     * Yields null both for a null URL and when the redirect lookup throws anything other than
     * cancellation, so callers never see a resolution error.
     */
    suspend fun resolveUrl(urlStr: String?): String? {
        return urlStr?.let {
            try {
                urlResolver.getRedirection(urlStr)
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the coroutine still stops the caller instead of
                // being turned into a null result.
                throw e
            } catch (t: Throwable) {
                null
            }
        }
    }
}
