/*
 * Invokes onExperienceEdit with true; a null callbacks object or handler is skipped.
 */
package profile.listitems

class ExperienceCardClickAction(private val callbacks: ProfileCallbacks?) : () -> Unit {
    override fun invoke() {
        callbacks?.onExperienceEdit?.invoke(true)
    }
}
