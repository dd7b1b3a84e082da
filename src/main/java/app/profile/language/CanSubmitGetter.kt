/*
 * Function object that forwards to the view model's getCanSubmit result.
 */
package app.profile.language

class CanSubmitGetter(
  val viewModel: LanguageViewModel,
) : () -> Boolean {
  override fun invoke(): Boolean {
    return (viewModel.getCanSubmit())
  }
}
