/*
 * Stores one email address in SharedPreferences that are resolved from Koin on first use, not when
 * the object loads. Reading or writing email goes through sharedPreferences, which triggers the
 * lazy lookup. Koin must therefore be started, with a SharedPreferences definition qualified as
 * SharedPrefs, before either is touched.
 */
package app.di

import android.content.SharedPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.StringQualifier

object EmailPreferences : KoinComponent {

    private const val PREFS_EMAIL_KEY = "EMAIL"

    /**
     * SYNCHRONIZED lets only one thread run the lookup, and later reads reuse the cached instance.
     */
    val preferences: Lazy<SharedPreferences> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, PreferencesProvider(this, StringQualifier("SharedPrefs")))
    var email: String
        get() = sharedPreferences.getString(PREFS_EMAIL_KEY, "").toString()
        set(email) {
            // apply() updates the in-memory values at once and writes to disk in the background,
            // so a following read already sees the new email.
            sharedPreferences.edit().putString(PREFS_EMAIL_KEY, email).apply()
        }
    val sharedPreferences: SharedPreferences
        get() = preferences.value

    // Resolves the preferences from the owner's own scope, or from the root scope
    private class PreferencesProvider(
        private val owner: KoinComponent,
        private val qualifier: Qualifier,
    ) : Function0<SharedPreferences> {
        @OptIn(org.koin.core.annotation.KoinInternalApi::class)
        override fun invoke(): SharedPreferences {
            // EmailPreferences is only a KoinComponent, so for it this falls back to the root
            // scope.
            val scope = (owner as? KoinScopeComponent)?.scope ?: owner.getKoin().scopeRegistry.rootScope
            return scope.get(SharedPreferences::class, qualifier, null)
        }
    }
}
