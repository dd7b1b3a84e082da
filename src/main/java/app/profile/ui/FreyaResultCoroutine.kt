package app.profile.ui

import app.api.Result
import app.model.SchoolConf
import app.profile.Profile
import app.test.FreyaCompletedTestItem
import app.test.FreyaUnCompletedTestItem
import app.test.TestItem

/**
 * Yields null when the Freya flag is off or no user id is given. Otherwise a Freya card is always
 * returned.
 */
private suspend fun freyaTestItem(
    featureFlags: SchoolConf,
    userId: String?,
    profile: Profile,
    profileViewModel: ProfileViewModel,
): TestItem? = with(featureFlags) {
    if (!innoSchoolConf.freyaEnabled) return@with null

    val student = userId ?: return@with null

    val testResult = profile.belleZo.freyaResult

    // A result already held in the profile is used directly, so the repository is not called.
    if (testResult != null) {
        return@with FreyaCompletedTestItem(
            student = student,
            completedOn = testResult.createTime,
            resultUri = testResult.resultUri,
            results = testResult.professionalValues.associate { it.name to it.value },
        )
    }

    // Every non-success result falls back to the uncompleted card instead of showing an error.
    when (val result = profileViewModel.galriTecRepository.getFreyaResult()) {
        is Result.Success -> {
            val data = result.data
            FreyaCompletedTestItem(
                student = student,
                completedOn = data.createTime,
                resultUri = data.resultUri,
                results = data.professionalValues.associate { it.name to it.value },
            )
        }
        else -> FreyaUnCompletedTestItem(student = student)
    }
}
