/*
 * Rereads the promotion year from the view model on every invocation.
 */
package signupinfo

/**
 * Supplies [SignUpInfoViewModel.promotionYearState] on demand.
 */
class SignUpInfoViewModelGetter (val viewModel: SignUpInfoViewModel) :
    Function0<Int> {
    override fun invoke(): Int = viewModel.promotionYearState
}
