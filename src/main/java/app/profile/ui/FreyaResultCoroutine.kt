/*
 * Builds the Freya test card for a user, or returns null when the school configuration does not
 * accept Freya or no user id is given. A result already stored on the profile is used directly.
 * Otherwise the repository is queried: a Success yields a completed card, and any other result
 * yields an uncompleted one.
 */
package app.profile.ui

import app.api.Result
import app.model.SchoolConf
import app.profile.Profile
import app.test.FreyaCompletedTestItem
import app.test.FreyaUnCompletedTestItem
import app.test.TestItem2

internal suspend fun freyaTestItem(
    featureFlags: SchoolConf,
    userId: String?,
    profile: Profile,
    profileViewModel: ProfileViewModel,
): TestItem2? = with(featureFlags) {
    if (!innoSchoolConf.isFreyaAccepted) return@with null

    val student = userId ?: return@with null

    val testResult = profile.belleZo.freyaResult

    if (testResult != null) {
        // When two professional values share a name, associate keeps the last one.
        return@with FreyaCompletedTestItem(
            userToken = student,
            completedOn = testResult.createTime,
            resultUrl = testResult.resultUri,
            results = testResult.professionalValues.associate { it.name to it.value },
        )
    }

    when (val result = profileViewModel.galriTecRepository.getFreyaResult()) {
        is Result.Success -> {
            val data = result.data
            FreyaCompletedTestItem(
                userToken = student,
                completedOn = data.createTime,
                resultUrl = data.resultUri,
                results = data.professionalValues.associate { it.name to it.value },
            )
        }
        else -> FreyaUnCompletedTestItem(userToken = student)
    }
}
