/*
 * Sets the shortlist state to Result.Empty, requests the job-alert opt-out, then passes the result
 * to handleShortlistResult.
 */
package app.jobalert.shortlist

import app.api.Result

internal suspend fun JobAlertShortlistViewModel.optOutJobAlertCoroutine() {
    shortlistLiveData.value = Result.Empty
    val result = profileRepository.optOutJobAlert()
    JobAlertShortlistViewModel.handleShortlistResult(this, result)
}
