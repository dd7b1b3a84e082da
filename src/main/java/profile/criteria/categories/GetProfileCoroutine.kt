/*
 * Refreshes the profile; on success it stores it, tracks a screen view under defaultSearchLabel,
 * then loads the available search criteria from it. Any other result is ignored without posting
 * state.
 */
package profile.criteria.categories

import app.analytics.TrackContentInfo
import app.api.Result
import com.zenterel.analytics.events.ContentType

suspend fun CategoriesCriteriaViewModel.getProfileCoroutine() {
    when (val result = profileRepository.refreshProfile()) {
        is Result.Success -> {
            currentProfile = result.data
            val label = defaultSearchLabel

            tracking.trackScreen(
                label,
                content = TrackContentInfo(contentType = ContentType.Profiles)
            )

            getAvailableSearchCriteria(result.data)
        }
        else -> Unit
    }
}
