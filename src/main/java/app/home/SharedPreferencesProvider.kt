/*
 * Resolves the SharedPreferences bound under the name SharedPrefs once, on first access. It uses
 * this object's own scope if it is a scope component and the root scope otherwise; later reads
 * reuse the result.
 */
package app.home

import android.content.SharedPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.named

/**
 * Lazily resolves the "SharedPrefs" preferences from Koin.
 */
object SharedPreferencesProvider : KoinComponent {
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    val preferences: SharedPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        val owner: KoinComponent = this
        val koinScope = when (owner) {
            is KoinScopeComponent -> owner.scope
            else -> owner.getKoin().scopeRegistry.rootScope
        }
        koinScope.get<SharedPreferences>(named("SharedPrefs"))
    }
}
