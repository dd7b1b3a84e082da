/*
 * Handles a click on company content as a four-argument function reference bound to a
 * DetailedAdItemFragment. It builds a CompanyContentClick event from the view model's ad data and
 * the owner arguments and sends it to analytics. A "job_ad_detail_company_content_click"
 * TrackEvent follows only when the content type matches a CompanyContentTrackingType. Last, a
 * non-null first argument is opened as a URL in a WebViewBottomSheet.
 */
package app.detail

import app.analytics.TrackEvent
import app.events.HomeActionEvents
import app.tracking.CompanyContentTrackingType
import app.ui.WebViewBottomSheet
import com.zenterel.analytics.events.ContentOwnerType
import com.zenterel.analytics.events.ContentType
import com.zenterel.core.entities.job.DetailedAdViewData
import com.zenterel.jobdetails.addetailed.DetailedAdItemFragment
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnInsightClickedReference(receiver: Any?) :
    FunctionReferenceImpl(
        4,
        receiver,
        DetailedAdItemFragment::class.java,
        "onInsightClicked",
        "onInsightClicked(Ljava/lang/String;Lcom/zenterel/analytics/events/ContentOwnerType;Ljava/lang/String;Lcom/zenterel/analytics/legacy/events/HomeActionEvents\$CompanyContentClick\$CompanyContentType;)V",
        0
    ),
    Function4<String?, ContentOwnerType?, String?, HomeActionEvents.CompanyContentClick.CompanyContentType, Unit> {
    override fun invoke(p: String?, p1: ContentOwnerType?, p2: String?, p3: HomeActionEvents.CompanyContentClick.CompanyContentType) {
        val fragment = this.receiver as DetailedAdItemFragment
        val viewModel = fragment.viewModel
        val analytics = viewModel.analytics
        val adViewData = viewModel.adViewData
        // trackOffer is true only for a non-private offer and null without ad data; owner is set
        // only when both the owner type and the origin id are non-null.
        val data = HomeActionEvents.CompanyContentClick(
            trackOffer = adViewData?.let { ad ->
                !ad.privateOffer
            },
            owner = p1?.let { owner ->
                p2?.let { originId ->
                    HomeActionEvents.CompanyContentClick.Owner(owner, originId)
                }
            },
            content = adViewData?.let {
                // Content is null when the ad has no id; shortlist ad data maps to
                // ContentType.Shortlist and every other ad type to JobOffer.
                it.id?.let { id ->
                    HomeActionEvents.CompanyContentClick.Content(
                        if (it is DetailedAdViewData.ShortlistAdViewData) ContentType.Shortlist
                        else ContentType.JobOffer,
                        id
                    )
                }
            },
            companyContentType = p3,
        )
        analytics.track(data)

        // Only content types known to the tracking plan are reported
        CompanyContentTrackingType.values()
            .firstOrNull { it.value == data.companyContentType.value }
            ?.let { contentType ->
                val tracking = viewModel.tracking
                // Properties start from buildContentInfo on the ad data and the company's school
                // id, or from an empty map without ad data; company_content_type is put last, so
                // it replaces the same key from the content info.
                tracking.trackEvent(
                    event = TrackEvent(
                        "job_ad_detail_company_content_click",
                        viewModel.sourceName,
                        (viewModel.adViewData
                            ?.let { DetailedAdViewData.buildContentInfo(it, viewModel.company?.school?.id) }
                            ?.toMap()
                            ?.toMutableMap()
                            ?: mutableMapOf())
                            .apply {
                                put("company_content_type", contentType.value)
                            },
                        4
                    )
                )
            }

        // The sheet opens whether or not a tracking type matched; requireActivity throws if the
        // fragment is not attached to an activity.
        p?.let {
            WebViewBottomSheet(fragment.requireActivity(), p).show()
        }
    }
}
