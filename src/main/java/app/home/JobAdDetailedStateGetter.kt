package app.home

import app.api.Result
import app.profile.Profile

/**
 * Reads the detailed state on each call, so a null state is passed through unchanged.
 */
class JobAdDetailedStateGetter(private val viewModel: HomeViewModel) : () -> Result<Profile>? {
    override fun invoke(): Result<Profile>? {
        return viewModel.jobAdDetailedState
    }
}
