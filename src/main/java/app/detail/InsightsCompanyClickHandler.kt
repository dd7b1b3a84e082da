/*
 * Bound reference to a DetailedAdItemFragment's onInsightsCompanyClicked, given a string and an
 * insight count. It tracks CompanyInsightsClicked and sends job_ad_detail_insights_click with the
 * count and any content info. After both events it opens the string in a WebViewBottomSheet.
 */
package app.detail

import app.analytics.TrackEvent
import app.ui.WebViewBottomSheet
import com.zenterel.analytics.legacy.events.HomeActionEvents
import kotlin.jvm.internal.FunctionReferenceImpl

class InsightsCompanyClickHandler(target: Any?) :
    FunctionReferenceImpl(2, target, DetailedAdItemFragment::class.java,
        "onInsightsCompanyClicked", "onInsightsCompanyClicked(Ljava/lang/String;I)V", 0),
    Function2<String, Int, Unit> {

    override fun invoke(p1: String, p2: Int) {
        val fragment = receiver as DetailedAdItemFragment
        val viewModel = fragment.viewModel
        viewModel.analytics.track(HomeActionEvents.CompanyInsightsClicked(p2, viewModel.contentInfo()))
        val screenName = viewModel.screenName()
        val contentInfo = viewModel.contentInfo()
        val properties = mutableMapOf<String, Any?>("number_of_insights" to p2)
        if (contentInfo != null) {
            // Content-info keys are added after number_of_insights, so a clashing key would
            // overwrite the count.
            properties.putAll(contentInfo.toProperties())
        }
        viewModel.tracking.send(TrackEvent("job_ad_detail_insights_click", screenName, properties, 4))
        WebViewBottomSheet(fragment.requireActivity(), p1).show()
    }
}
