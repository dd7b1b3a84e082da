/*
 * Deletes one experience through the view model's repository, then posts the repository's result
 * to deleteResultState.
 */
package app.dispatch

class DeleteExperienceCoroutine(
        private val viewModel: ExperienceFormViewModel,
        private val experienceId: String,
) {
    suspend fun deleteExperience() {
        viewModel.profileRepository.deleteExperience(experienceId).also {
            viewModel.deleteResultState.postValue(it)
        }
    }
}
