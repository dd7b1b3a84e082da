/*
 * Invocable accessor that returns the view model's profile state holder itself.
 */
package app.savedjobs

class SavedJobsInfoGetter(private val viewModel: SavedJobsViewModel) {
    operator fun invoke() = viewModel.profileState
}
