package app.detail

import com.zenterel.jobdetails.addetailed.DetailedAdItemFragment
import kotlin.jvm.internal.Lambda

/**
 * Routes a sticky apply item to its action; any other SectionItem is ignored.
 */
internal class StickyTypeHandler(private val fragment: DetailedAdItemFragment) :
    Lambda<Unit>(1), Function1<SectionItem, Unit> {
    override fun invoke(stickyType: SectionItem) {
        // External offers open the offer URL in the web view sheet instead of an in-app flow.
        when (stickyType) {
            is ExternalStickyApply -> fragment.openApplyUrl(stickyType.offerUrl)
            is FastStickyApply -> {
                fragment.navigateToApply(stickyType.jobId, stickyType.applyFormat)
            }
            is TwoClickStickyApply -> {
                fragment.applyToJob(stickyType.jobId)
            }
        }
    }
}
