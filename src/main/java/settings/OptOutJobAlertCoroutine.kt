/*
 * Posts Empty to the job alert state, requests opt-out, then passes the result to
 * handleOptInResult.
 */
package settings

import app.api.Result

internal suspend fun OptOutJobAlertCoroutine(viewModel: SettingsCommunicationsViewModel) {
    viewModel.jobAlertState.postValue(Result.Empty)
    val result = viewModel.profileRepository.optOutJobAlert()
    SettingsCommunicationsViewModel.handleOptInResult(viewModel, result)
}
