/*
 * Invocable accessor that returns the view model's saved job ads state holder.
 */
package app.savedjobs

class SavedJobsListGetter(private val viewModel: SavedJobsViewModel) {
    operator fun invoke() = viewModel.savedJobAds
}
