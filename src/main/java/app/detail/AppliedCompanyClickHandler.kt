/*
 * Bound reference to a DetailedAdItemFragment's onAppliedCompanyClicked. It first records the
 * click through the fragment's view model, then shows the given string in a WebViewBottomSheet
 * over the fragment's activity.
 */
package app.detail

import app.ui.WebViewBottomSheet
import kotlin.jvm.internal.FunctionReferenceImpl

class AppliedCompanyClickHandler(target: Any?) :
    FunctionReferenceImpl(1, target, DetailedAdItemFragment::class.java,
        "onAppliedCompanyClicked", "onAppliedCompanyClicked(Ljava/lang/String;)V", 0),
    Function1<String, Unit> {

    override fun invoke(p1: String) {
        // The receiver is the target given to the constructor, and any other type throws
        // ClassCastException.
        val fragment = receiver as DetailedAdItemFragment
        fragment.viewModel.trackAppliedCompanyClick()
        WebViewBottomSheet(fragment.requireActivity(), p1).show()
    }
}
