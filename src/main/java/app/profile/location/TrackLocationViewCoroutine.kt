package app.profile.location

import androidx.fragment.app.m_2
import app.analytics.TrackContentInfo
import com.zenterel.analytics.events.ContentType

/**
 * Tracks one of two screen events for the location view, choosing by whether the loaded profile
 * has saved search locations.
 */
class TrackLocationViewCoroutine(private val viewModel: LocationViewModel) {

  suspend fun run() {
    // With no operation registered under the profile name, nothing is tracked.
    val operation = viewModel.operations[viewModel.profileOperationName] ?: return
    operation.join()

    if (operation.Q0()) {
      val profile = viewModel.profileLiveData.value
      val searchCriteria = profile?.searchCriteria
      val locations = searchCriteria?.locations
      // Only a profile with at least one saved location reports not-empty; every other outcome, Q0
      // false included, falls through to the empty event.
      if (profile != null && searchCriteria != null && !locations.isNullOrEmpty()) {
        m_2.g("location_default_search_not_empty", null, null, 6, viewModel.analytics)
        viewModel.tracking.trackScreen("location_default_search_not_empty",
            contentInfo = TrackContentInfo(
                contentType = ContentType.Profiles
            ))
        return
      }
    }

    m_2.g("location_default_search_empty", null, null, 6, viewModel.analytics)
    viewModel.tracking.trackScreen("location_default_search_empty",
        contentInfo = TrackContentInfo(
            contentType = ContentType.Profiles
        ))
  }
}
