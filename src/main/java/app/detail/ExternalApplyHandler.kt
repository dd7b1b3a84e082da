/*
 * Bound reference to a DetailedAdItemFragment's onExternalApplyClicked. It hands the fragment and
 * the string to DetailedAdItemFragment.showShareSheet.
 */
package app.detail

import kotlin.jvm.internal.FunctionReferenceImpl

class ExternalApplyHandler(target: Any?) :
    FunctionReferenceImpl(
        1, target, DetailedAdItemFragment::class.java,
        "onExternalApplyClicked", "onExternalApplyClicked(Ljava/lang/String;)V", 0
    ),
    Function1<String, Unit> {

    override fun invoke(p1: String) = DetailedAdItemFragment.showShareSheet(receiver as DetailedAdItemFragment, p1)
}
