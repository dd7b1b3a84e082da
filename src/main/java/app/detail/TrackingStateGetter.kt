/*
 * Function object that returns the view model's external-apply LiveData when invoked.
 */
package app.detail

internal class TrackingStateGetter(private val viewModel: JobDetailViewModel) : () -> Any? {

    override fun invoke(): Any? {
        return viewModel.externalApplyLiveData
    }
}
