/*
 * Bound reference to a DetailedAdViewModel's onFoldClicked, where true means Expanded and false
 * means Collapsed. It always tracks DescriptionFoldClicked. Only when contentInfo() is non-null
 * does it also send job_ad_detail_description_click with the content-info properties.
 */
package app.detail

import app.analytics.TrackEvent
import com.zenterel.analytics.legacy.events.HomeActionEvents
import kotlin.jvm.internal.FunctionReferenceImpl

class FoldClickHandler(target: Any?) :
    FunctionReferenceImpl(1, target, DetailedAdViewModel::class.java, "onFoldClicked", "onFoldClicked(Z)V", 0),
    Function1<Boolean, Unit> {

    override fun invoke(p1: Boolean) {
        val viewModel = receiver as DetailedAdViewModel
        val fold = if (p1) TrackEvent.DescriptionFold.Expanded else TrackEvent.DescriptionFold.Collapsed
        viewModel.analytics.track(HomeActionEvents.DescriptionFoldClicked(fold))
        val contentInfo = viewModel.contentInfo()
        if (contentInfo != null) {
            val screenName = viewModel.screenName()
            val properties = contentInfo.toProperties().toMutableMap()
            // The value is written to a mutable copy after the content info, so it replaces any
            // "content" key already there.
            properties["content"] = fold.value
            viewModel.tracking.send(TrackEvent("job_ad_detail_description_click", screenName, properties, 4))
        }
    }
}
