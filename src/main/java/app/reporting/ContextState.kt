/*
 * Resolves the reporting context from a manually set value, falling back to a default, and pushes
 * the resolved value to the observers inherited from SignInApi.
 */
package app.reporting

import com.bugsnag.android.n.m_2

class ContextState : SignInApi() {

    var manualContext: String? = null

    var defaultContext: String? = null

    /**
     * @return [manualContext] unless it is null or the manual-context marker;
     * otherwise [defaultContext]
     */
    fun getContext(): String? {
        val context = manualContext
        return when {
            context === "__BUGSNAG_MANUAL_CONTEXT__" -> defaultContext
            else -> context ?: defaultContext
        }
    }

    fun notifyObservers() {
        // Skips building the update when there is nobody to notify.
        if (observers.isNotEmpty()) {
            val update = m_2(getContext())
            observers.forEach { it.onStateChange(update) }
        }
    }
}
