/*
 * Resolves the study level to save, sending it to the repository only when the country or level
 * has changed.
 */
package app.profile.editing

import app.api.Result
import app.profile.AvailableStudyLevel
import app.util.mapSuccess

internal suspend fun EditProfileViewModel.userStudyLevelCoroutine(currentStudyLevel: AvailableStudyLevel?): Result<*>? {
    var studyLevelDataResult: Result<*>? = null
    val switchStudyLevel = studyLevel.value ?: currentStudyLevel
    if (isCountryOrLevelChanged() && switchStudyLevel != null) {
        // mapSuccess swaps the response for the level itself, which the caller casts to
        // AvailableStudyLevel.
        studyLevelDataResult = profileRepository.updateStudyLevel(switchStudyLevel.id).mapSuccess { switchStudyLevel }
    } else if (switchStudyLevel != null) {
        studyLevelDataResult = Result.Success(switchStudyLevel)
    }
    return studyLevelDataResult
}
