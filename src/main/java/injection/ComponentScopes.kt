package injection

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

/** The Koin scope an Android component resolves its dependencies in. */
object ComponentScopes {
    @OptIn(KoinInternalApi::class)
    fun scopeOf(component: ComponentCallbacks): Scope = component.getKoinScope()
}
