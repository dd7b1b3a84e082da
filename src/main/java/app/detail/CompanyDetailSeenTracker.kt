/*
 * Reports that company content was shown on the job detail screen, as a one-argument function
 * reference bound to a JobDetailViewModel. It reads the other-jobs, events and news counts from
 * the given details and the total insights from the first CompanyInsightsItem in the current item
 * list. The same four counts are then sent twice: as a CompanyContentDisplayed analytics event and
 * as a "company_content_display" TrackEvent.
 */
package app.detail

import app.analytics.TrackEvent
import app.events.HomeActionEvents
import app.text.isNotNullOrEmpty
import kotlin.jvm.internal.FunctionReferenceImpl

internal class CompanyDetailSeenTracker(receiver: Any?) :
    FunctionReferenceImpl(
        1,
        receiver,
        JobDetailViewModel::class.java,
        "trackCompanyDetailSeen",
        "trackCompanyDetailSeen(Lcom/zenterel/jobdetails/addetailed/CompanyDetails;)V",
        0
    ),
    Function1<CompanyDetails, Unit> {
    override fun invoke(details: CompanyDetails) {
        // A receiver of any other type makes this cast throw ClassCastException.
        val viewModel = this.receiver as JobDetailViewModel
        val adOfferId = viewModel.adViewData?.id
        val companyId = details.companyId

        // Nothing is tracked unless both the ad offer id and the company id are non-null and
        // non-empty.
        if (adOfferId.isNotNullOrEmpty() && companyId.isNotNullOrEmpty()) {
            val additionalDetails = details.additionalDetails
            // With no LiveData value or no CompanyInsightsItem, totalInsights is null and is sent
            // as 0; null additionalDetails likewise gives other_jobs=0, events=0 and news_count=0.
            viewModel.itemsLiveData.value
                ?.filterIsInstance<CompanyInsightsItem>()?.firstOrNull()
                ?.totalInsights
                .let { totalInsights ->
                    viewModel.analytics.track(
                        event = HomeActionEvents.CompanyContentDisplayed(
                            otherJobs = additionalDetails?.jobAdCount ?: 0,
                            events = additionalDetails?.eventCount ?: 0,
                            news = additionalDetails?.newsCount ?: 0,
                            insights = totalInsights ?: 0,
                            analyticsContext = viewModel.buildAnalyticsContext()
                        )
                    )
                    val tracking = viewModel.tracking
                    tracking.trackEvent(
                        event = TrackEvent(
                            "company_content_display",
                            viewModel.sourceName,
                            mutableMapOf<String, Any?>(
                                "other_jobs" to (additionalDetails?.jobAdCount ?: 0),
                                "events" to (additionalDetails?.eventCount ?: 0),
                                "news_count" to (additionalDetails?.newsCount ?: 0),
                                "insights" to (totalInsights ?: 0),
                            ).apply {
                                // The analytics context is merged last, so a context key equal to
                                // one of the four count keys replaces that count; a null context
                                // adds nothing.
                                putAll(viewModel.buildAnalyticsContext()?.toMap().orEmpty())
                            },
                            4
                        )
                    )
                }
        }
    }
}
