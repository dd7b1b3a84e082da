/*
 * Bound reference to a DetailedAdItemFragment's onSimplifiedApplyClicked. A TwoClickApply opens
 * the two-click flow with its job id, and a SimplifiedApply opens the simplified flow with its job
 * id and options. Any other JobApply does nothing.
 */
package app.detail

import kotlin.jvm.internal.FunctionReferenceImpl

class SimplifiedApplyHandler(target: Any?) : FunctionReferenceImpl(1, target, DetailedAdItemFragment::class.java,
    "onSimplifiedApplyClicked", "onSimplifiedApplyClicked(Lcom/zenterel/jobdetails/addetailed/JobApply;)V", 0),
    Function1<JobApply, Unit> {
    override fun invoke(p1: JobApply) {
        val fragment = receiver as DetailedAdItemFragment
        if (p1 is TwoClickApply) {
            fragment.openTwoClickApply(p1.jobId)
        } else if (p1 is SimplifiedApply) {
            fragment.openSimplifiedApply(p1.jobId, p1.options)
        }
    }
}
