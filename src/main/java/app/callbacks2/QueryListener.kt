/*
 * Contract for registering and removing string callbacks and for reporting a state change.
 */
package app.callbacks2

interface QueryListener {
    fun addListener(listener: (String) -> Unit)

    fun notifyStateChanged(state: String, b: Boolean)

    fun removeListener(listener: (String) -> Unit)
}
