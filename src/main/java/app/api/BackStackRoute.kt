package app.api

import androidx.navigation.NavController
import com.zenterel.zenterel.R

/**
 * A flow that a screen looks for on the back stack (by its graph's destination id, as the navigation library names
 * back stack entries by their own ids), with what to do when it is there.
 */
sealed class BackStackRoute(val destinationId: Int, val action: () -> Unit) {

    fun isOnBackStack(navController: NavController) =
        navController.currentBackStack.value.any { it.destination.id == destinationId }

    /** The preview of a CV opened from the application flow (the job detail's resume_preview_only_graph). */
    class ResumePreview(action: () -> Unit) : BackStackRoute(R.id.resume_preview_only_graph, action)
}
