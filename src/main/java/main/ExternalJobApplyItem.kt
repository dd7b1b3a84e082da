package main

import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R

/**
 * Shows the badge of the saved-jobs tab while saved jobs are still unseen.
 */
class ExternalJobApplyItem(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(hasNewJobs: Boolean) {
        activity.getRootView().getOrCreateBadge(R.id.job_saved_nav_graph).isVisible = hasNewJobs
    }
}
