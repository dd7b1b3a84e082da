package app.deeplink

import android.content.Context
import com.zenterel.zenterel.App
import debug.EventSink
import location.redirect.UrlResolverModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The root of dependency injection: starts Koin with the application context and every module the program declares.
 */
class AppKoinStarter(private val app: App, private val sink: EventSink) : (KoinApplication) -> Unit {
    override fun invoke(koin: KoinApplication) {
        koin.androidContext(app)
        koin.modules(
            module {
                single(named("SharedPrefs")) { app.getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE) }
            },
            UrlResolverModule,
        )
    }
}
