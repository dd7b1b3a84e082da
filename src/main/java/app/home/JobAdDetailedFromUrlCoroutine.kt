/*
 * Resolves a URL to a job ad and posts a loading Empty, then a single outcome, to the view model's
 * detail state. A UUID path end is fetched directly; otherwise the repository-parsed token is
 * fetched, or ParsingUrlError results.
 */
package app.home

import android.net.Uri
import app.api.OneTimeValue
import app.api.Result
import app.errors2.ParsingUrlError
import java.util.UUID

class JobAdDetailedFromUrlCoroutine(
    private val viewModel: HomeViewModel,
    private val url: String
) {
    suspend operator fun invoke() {
        viewModel.jobAdDetailedState.postValue(OneTimeValue(Result.Empty))
        // Without a job ad UUID as last path segment, the URL is resolved through the repository
        val result = kotlin.runCatching { UUID.fromString(Uri.parse(url).pathSegments.last()) }.getOrNull()?.let {
            viewModel.fetchJobAd(it.toString())
        } ?: run {
            when (val result = viewModel.shortlistRepository.parseUrl(url)) {
                is Result.Success -> {
                    // A success without a token is fetched with an empty id.
                    viewModel.fetchJobAd(result.data.token.orEmpty())
                }
                else -> {
                    ParsingUrlError(url)
                }
            }
        }

        viewModel.jobAdDetailedState.postValue(OneTimeValue(result))
    }
}
