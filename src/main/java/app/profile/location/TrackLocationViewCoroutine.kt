/*
 * Records one screen-view event for the location screen, after waiting for the profile job
 * registered under the view model's profile operation name. It sends the not-empty event only when
 * that job finished uncancelled and the loaded profile has search-criteria locations.
 */
package app.profile.location

import app.analytics.TrackContentInfo
import com.zenterel.analytics.events.ContentType

class TrackLocationViewCoroutine(private val viewModel: LocationViewModel) {

  suspend fun run() {
    // No event at all is sent when no job is registered under that name.
    val operation = viewModel.jobs[viewModel.profileOperationName] ?: return
    operation.join()

    if (!operation.isCancelled) {
      val profile = viewModel.profileLiveData.value
      val searchCriteria = profile?.searchCriteria
      val locations = searchCriteria?.locations
      if (profile != null && searchCriteria != null && !locations.isNullOrEmpty()) {
        viewModel.tracking.trackScreen("location_default_search_not_empty",
            content = TrackContentInfo(
                contentType = ContentType.Profiles
            ))
        return
      }
    }

    viewModel.tracking.trackScreen("location_default_search_empty",
        content = TrackContentInfo(
            contentType = ContentType.Profiles
        ))
  }
}
