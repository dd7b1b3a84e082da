/*
 * Sets the shortlist state to Result.Empty, requests the job-alert opt-in, then passes the result
 * to handleShortlistResult.
 */
package app.jobalert.shortlist

import app.api.Result

internal suspend fun JobAlertShortlistViewModel.optInJobAlertCoroutine() {
    shortlistLiveData.value = Result.Empty
    val result = profileRepository.optInJobAlert()
    JobAlertShortlistViewModel.handleShortlistResult(this, result)
}
