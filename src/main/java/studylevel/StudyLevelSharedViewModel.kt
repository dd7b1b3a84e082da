package studylevel

import androidx.lifecycle.MutableLiveData
import app.api.Result
import app.deeplink2.LaunchViewModel
import coroutines.DefaultCoroutineProvider
import user.profile.ProfileRepository

/**
 * The study-level picker's list: the study levels of a country (and school) from the profile backend, shown as a
 * loading item first, and as a retry item when they can't be had.
 */
class StudyLevelSharedViewModel(
    private val countryCode: String,
    private val schoolId: String,
    private val profileRepository: ProfileRepository,
) : LaunchViewModel(DefaultCoroutineProvider) {

    val studyLevels = MutableLiveData<List<StudyLevelListItem>>()

    init {
        retry()
    }

    fun retry() {
        studyLevels.value = listOf(StudyLevelListItem.LoadingItem)
        launchJob {
            val result = profileRepository.searchStudyLevels(countryCode, schoolId)
            studyLevels.value = if (result is Result.Success) {
                result.data.map { StudyLevelListItem.AvailableStudyLevelItem(it) }
            } else {
                listOf(StudyLevelListItem.RetryItem)
            }
        }
    }
}
