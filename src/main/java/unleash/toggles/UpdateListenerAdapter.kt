package unleash.toggles

import io.getunleash.polling.TogglesUpdatedListener

/**
 * Lets a plain callback hear of toggle updates.
 */
class UpdateListenerAdapter(private val listener: () -> Unit) : TogglesUpdatedListener {
    override fun onTogglesUpdated() = listener()
}
