/*
 * Bound reference to a DetailedAdItemFragment's onDescriptionReload. It asks the fragment's view
 * model to reload the description and ignores both the job id and the criteria arguments.
 */
package app.detail

import com.zenterel.core.entities.job.CriterionField
import kotlin.jvm.internal.FunctionReferenceImpl

class DescriptionReloadHandler(target: Any?) :
    FunctionReferenceImpl(2, target, DetailedAdItemFragment::class.java,
        "onDescriptionReload", "onDescriptionReload(Ljava/lang/String;Ljava/util/List;)V", 0),
    Function2<String, List<CriterionField>, Unit> {

    override fun invoke(p1: String, p2: List<CriterionField>) {
        (receiver as DetailedAdItemFragment).viewModel.reloadDescription()
    }
}
