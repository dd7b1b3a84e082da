/*
 * Feature toggle contract: set user context attributes, query flags with defaults, listen for
 * updates, start.
 */
package unleash.toggles

interface ToggleClient {

    fun setContext(attribute: UserAttribute, value: String)

    fun isEnabled(name: String, default: Boolean = false): Boolean

    fun addUpdateListener(listener: () -> Unit)

    fun start()
}
