/*
 * Invokes onResumeEdit with true, skipping a null callbacks object or handler.
 */
package profile.listitems

class ResumeCardClickAction(private val callbacks: ProfileCallbacks?) : () -> Unit {
    override fun invoke() {
        callbacks?.onResumeEdit?.invoke(true)
    }
}
