package app.search

import app.api.OneTimeValue
import app.api.Result

/**
 * Empty is published before the fetch starts, so observers see a reset until the result arrives.
 */
suspend fun SearchViewModel.getJobAdDetailed(jobAdId: String) {
    savedResultLiveData.value = OneTimeValue(Result.Empty)
    savedResultLiveData.value = OneTimeValue(getJobAdDetailedResult(jobAdId))
}
