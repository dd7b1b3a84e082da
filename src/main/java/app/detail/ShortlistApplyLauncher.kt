/*
 * Answers a shortlist from the detail fragment by calling the home repository's rejectShortlist
 * with the id of the constructor's shortlist sticky item, in a job launched on the main context
 * under answerShortlistAction. Unlike the accepting path, it changes no items, apply status or
 * LiveData, and the callback's own argument is not read.
 */
package app.detail

import com.zenterel.jobdetails.addetailed.DetailedAdItemFragment
import kotlin.jvm.internal.Lambda

internal class ShortlistApplyLauncher(private val fragment: DetailedAdItemFragment,
                                      private val shortlistStickyApply: ShortlistStickyApply) :
    Lambda<Unit>(1), Function1<ShortlistStickyApply, Unit> {
    override fun invoke(it: ShortlistStickyApply) {
        val viewModel = fragment.viewModel
        with(viewModel) {
            // The shortlist is answered only while no divider or empty state is listed
            val canAnswerShortlist = items.none { it is AdDividerItem || it is EmptyState }
            if (canAnswerShortlist) {
                launchJob(contextProvider.main(), answerShortlistAction) {
                    homeRepository.rejectShortlist(shortlistStickyApply.id)
                }
            }
        }
    }
}
