/*
 * Resets saveResultLiveData to an empty result, then posts the job ad fetched for jobAdId.
 */
package app.search

import app.api.OneTimeValue
import app.api.Result
import search.SearchViewModel

suspend fun SearchViewModel.getJobAdDetailed(jobAdId: String) {
    saveResultLiveData.value = OneTimeValue(Result.Empty)
    saveResultLiveData.value = OneTimeValue(fetchJobAd(jobAdId))
}
