/*
 * Builds the Marco test card for a user, or returns null when the school configuration does not
 * accept Marco or no user id is given. A result already stored on the profile is used directly.
 * Otherwise the repository is queried: a Success yields a completed card, and any other result
 * yields an uncompleted one.
 */
package app.profile.ui

import app.api.Result
import app.model.SchoolConf
import app.profile.Profile
import app.test.MarcoCompletedTestItem
import app.test.MarcoUnCompletedTestItem
import app.test.TestItem2

internal suspend fun marcoTestItem(
    featureFlags: SchoolConf,
    userId: String?,
    profile: Profile,
    profileViewModel: ProfileViewModel,
): TestItem2? = with(featureFlags) {
    if (!innoSchoolConf.isMarcoAccepted) return@with null

    val student = userId ?: return@with null

    val testResult = profile.belleZo.marcoResult

    if (testResult != null) {
        return@with MarcoCompletedTestItem(
            userToken = student,
            completedOn = testResult.createTime,
            resultUrl = testResult.resultUri,
            name = testResult.name,
            description = testResult.description,
        )
    }

    // A failed call falls back to the uncompleted card rather than null, so null only means the
    // test is not accepted or there is no user.
    when (val result = profileViewModel.galriTecRepository.getMarcoResult() ) {
        is Result.Success -> {
            val data = result.data
            MarcoCompletedTestItem(
                userToken = student,
                completedOn = data.createTime,
                resultUrl = data.resultUri,
                name = data.name,
                description = data.description,
            )
        }
        else -> MarcoUnCompletedTestItem(userToken = student)
    }
}
