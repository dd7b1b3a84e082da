/*
 * Gives code outside constructor injection lazy access to the SharedPreferences bound under the
 * "SharedPrefs" qualifier.
 */
package app.di2

import android.content.SharedPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

object SharedPrefsComponent : KoinComponent {
    val sharedPrefs: Lazy<SharedPreferences> = inject(named("SharedPrefs"))
}
