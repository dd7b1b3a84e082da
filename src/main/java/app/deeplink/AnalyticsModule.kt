/*
 * Registers one shared analytics tracker under the analytics qualifier; UnleashModule and
 * DeeplinkViewModelFactory resolve it by that same name.
 */
package app.deeplink

import com.zenterel.zenterel.App
import debug.EventSink
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import app.analytics2.AnalyticsTracker

class AnalyticsModule(private val app: App, private val sink: EventSink) : (Module) -> Unit {
    override fun invoke(module: Module) {
        val qualifier = named("analytics")
        module.single<AnalyticsTracker>(qualifier, definition = AnalyticsServiceFactory(app, sink))
    }
}
