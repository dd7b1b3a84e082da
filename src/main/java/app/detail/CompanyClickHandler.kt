/*
 * Bound reference to a DetailedAdItemFragment's onCompanyClicked, which reports the click through
 * up to two channels and then may open a page. It first tracks a CompanyPageClicked analytics
 * event built from the context, the ad's privacy flag, an owner pair and the ad's content type and
 * id. Each part of that event is null when its inputs are missing. Only when the context's value
 * matches a ContentSection does it also send a tracking event with the ad's content info and the
 * screen name. Last, it opens p1 in a WebViewBottomSheet if p1 is non-null.
 */
package app.detail

import app.analytics.AnalyticsEvents
import app.analytics.ContentSection
import app.analytics.TrackEvent
import app.ui.WebViewBottomSheet
import com.zenterel.analytics.events.ContentOwnerType
import com.zenterel.analytics.events.ContentType
import com.zenterel.analytics.legacy.events.HomeActionEvents
import com.zenterel.core.entities.job.DetailedAdViewData
import kotlin.jvm.internal.FunctionReferenceImpl

class CompanyClickHandler(target: Any?) :
    FunctionReferenceImpl(4, target, DetailedAdItemFragment::class.java, "onCompanyClicked",
        "onCompanyClicked(Ljava/lang/String;Lcom/zenterel/analytics/events/ContentOwnerType;Ljava/lang/String;" +
                "Lcom/zenterel/analytics/legacy/events/HomeActionEvents\$CompanyPageClicked\$Context;)V", 0)
    , Function4<
        String?,
        ContentOwnerType?,
        String?,
        HomeActionEvents.CompanyPageClicked.Context,
        Unit> {
    override fun invoke(
        p1: String?,
        p2: ContentOwnerType?,
        p3: String?,
        p4: HomeActionEvents.CompanyPageClicked.Context
    ) {
        val fragment = receiver as DetailedAdItemFragment
        val viewModel = fragment.viewModel
        val adData = viewModel.adData
        // This is null when no ad is loaded, and otherwise true for a non-private offer.
        val isPublicOffer = if (adData != null) !adData.privateOffer else null
        // The owner is kept only when both the type and the id are present; a null in either drops
        // it.
        val owner = if (p2 != null && p3 != null) HomeActionEvents.CompanyPageClicked.Owner(p2, p3) else null
        val adId = viewModel.adData?.id
        val content = if (adId != null) {
            // A ShortlistAd is tagged as Shortlist, and every other ad as JobOffer.
            val contentType =
                if (viewModel.adData is DetailedAdViewData.ShortlistAd) ContentType.Shortlist else ContentType.JobOffer
            HomeActionEvents.CompanyPageClicked.Content(contentType, adId)
        } else {
            null
        }
        viewModel.analytics.track(HomeActionEvents.CompanyPageClicked(p4, isPublicOffer, owner, content))
        // Only contexts matching a known content section are sent to tracking
        val section = ContentSection.values().firstOrNull { it.value == p4.value }
        if (section != null) {
            val currentAd = viewModel.adData
            val contentInfo = if (currentAd != null) {
                // The user's school id, or null, is passed along with the ad.
                DetailedAdViewData.toContentInfo(currentAd, viewModel.user?.school?.id)
            } else {
                null
            }
            viewModel.tracking.send(
                AnalyticsEvents.companyPageClicked(TrackEvent, section, contentInfo, viewModel.screenName())
            )
        }
        // Tracking still happens when p1 is null; only the sheet is skipped.
        if (p1 != null) {
            WebViewBottomSheet(fragment.requireActivity(), p1).show()
        }
    }
}
