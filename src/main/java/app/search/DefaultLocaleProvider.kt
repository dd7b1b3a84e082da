/*
 * Returns the JVM's current default locale, typed as Any?, on each call.
 */
package app.search

import java.util.Locale

object DefaultLocaleProvider : () -> Any? {
    override fun invoke(): Any? {
        return Locale.getDefault()
    }
}
