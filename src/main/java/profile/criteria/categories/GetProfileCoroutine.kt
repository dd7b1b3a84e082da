package profile.criteria.categories

import androidx.fragment.app.m_2
import app.analytics.TrackContentInfo
import app.api.Result
import com.zenterel.analytics.events.ContentType

suspend fun CategoriesViewModel.getProfileCoroutine() {
    // Only a successful refresh updates the profile, tracking and criteria; any other result is
    // silently ignored.
    when (val result = profileRepository.refreshProfile()) {
        is Result.Success -> {
            currentProfile = result.data
            val label = defaultSearchLabel

            m_2.g(label, null, null, 6, analytics)

            tracking.trackScreen(
                label,
                contentInfo = TrackContentInfo(contentType = ContentType.Profiles)
            )

            getAvailableSearchCriteria(result.data)
        }
    }
}
