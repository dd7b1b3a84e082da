package app.detail

import com.zenterel.jobdetails.addetailed.DetailedAdItemFragment
import kotlin.jvm.internal.Lambda

/**
 * Routes a sticky apply item to its action; any other SectionItem is ignored.
 */
internal class StickyTypeHandler(private val fragment: DetailedAdItemFragment) :
    Lambda<Unit>(1), Function1<SectionItem, Unit> {
    override fun invoke(stickyType: SectionItem) {
        // External offers open a share sheet with the offer URL instead of an in-app flow.
        when (stickyType) {
            is ExternalStickyApply -> DetailedAdItemFragment.showShareSheet(
                fragment,
                stickyType.offerUrl
            )
            is FastStickyApply -> {
                fragment.navigateToApply(stickyType.jobId, stickyType.applyFormat)
            }
            is TwoClickStickyApply -> {
                fragment.applyToJob(stickyType.jobId)
            }
        }
    }
}
