/*
 * Registers the toggle client as one shared instance under the abTesting qualifier, built by
 * UnleashModule on first lookup.
 */
package app.deeplink

import unleash.toggles.ToggleClient as AbTesting
import com.zenterel.zenterel.App
import org.koin.core.module.Module
import org.koin.core.qualifier.named

class AbTestingModule(private val app: App) : (Module) -> Unit {
    override fun invoke(module: Module) {
        val qualifier = named("abTesting")
        module.single<AbTesting>(qualifier, definition = UnleashModule(app))
    }
}
