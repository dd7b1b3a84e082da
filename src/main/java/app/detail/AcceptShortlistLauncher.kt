/*
 * Accepts a shortlist from the job detail screen as a one-argument callback bound to a view model
 * and a shortlist sticky item. When the listed items allow it, it launches a job on the main
 * context under answerShortlistAction, replaces the list with a placeholder, and calls
 * acceptShortlist on the IO context. It then sets applyStatus, refetches details and posts a
 * one-time apply state according to Success or Failure.
 */
package app.detail

import app.api.OneTimeValue
import app.api.Result
import com.zenterel.core.entities.job.DetailedAdViewData
import com.zenterel.core.entities.job.JobStatus
import com.zenterel.jobdetails.addetailed.DetailedAdItemFragment
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.withContext

internal class AcceptShortlistLauncher(private val viewModel: JobDetailViewModel,
                                       private val shortlistStickyApply: ShortlistStickyApply) :
    Lambda<Unit>(1), Function1<ShortlistStickyApply, Unit> {
    /**
     * The argument is not read; the shortlist id always comes from the shortlistStickyApply given
     * to the constructor.
     */
    override fun invoke(it: ShortlistStickyApply) {
        with(viewModel) {
            // The shortlist is answered only while no divider or empty state is listed
            val couldAcceptShortlist = items.none { it is AdDividerItem || it is EmptyState }
            if (couldAcceptShortlist) {
                launchJob(contextProvider.main(), answerShortlistAction) {
                    // Clearing the items and posting a placeholder before the request lets
                    // observers show a loading list while the call runs.
                    items.clear()
                    addPlaceholder(items)
                    itemsLiveData.postValue(items)

                    // withContext suspends this main-context job until the repository call on IO
                    // returns, so the branches below run back on main with the result.
                    val result = withContext(contextProvider.io()) {
                        homeRepository.acceptShortlist(shortlistStickyApply.id)
                    }
                    if (result is Result.Success) {
                        removeDefaultItems(items)
                        trackShortlistAnswer(true, shortlistStickyApply.id)
                        applyStatus = ApplyState.Accepted
                        event = DetailedAdItemFragment.AdItemEvent.ShortlistAnsweredAccepted
                        (adViewData as? DetailedAdViewData.DetailedShortlistViewData)?.let {
                            adViewData = it.copy(status = JobStatus.STATUS_APPLIED)
                        }
                        fetchDetails()
                        applyStatusLiveData.postValue(OneTimeValue(ApplyState.Accepted))
                    }
                    // A result that is neither Success nor Failure leaves the placeholder list and
                    // applyStatus as they are.
                    if (result is Result.Failure) {
                        removeDefaultItems(items)
                        applyStatus = ApplyState.Error
                        fetchDetails()
                        applyStatusLiveData.postValue(OneTimeValue(ApplyState.Error))
                    }
                }
            }
        }
    }
}
