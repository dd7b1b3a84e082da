/*
 * A function object passed to Koin's start: invoke sets the application as Koin's Android context,
 * then loads the module lists in the order written. The version name is read once, when the
 * starter is built, and the same string goes to both the splash view model and
 * AppModuleInitializer. The inline module binds the named shared preferences, one RudderClient and
 * the tracker built on it.
 */
package app.deeplink

import android.content.Context
import app.analytics4.RudderTracker
import app.crashreporting.FragmentBreadcrumbCallbacks
import app.detail.detailedAdModule
import app.di.ModuleRegistry
import app.home.ViewModelModules
import app.splash.dataModule
import app.splash.domainModule
import com.rudderstack.android.sdk.core.RudderClient
import com.zenterel.zenterel.App
import debug.EventSink
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.KoinApplication
import org.koin.core.qualifier.named
import org.koin.dsl.module
import splashscreen.SplashViewModel
import app.di2.AppModules as ProfileScreens
import app.di.modules.appModule
import app.resume.resume_module
import java.time.Clock
import app.analytics4.AnalyticsTracker as EventTracker

/**
 * The root of dependency injection: starts Koin with the application context and every module the program declares.
 */
class AppKoinStarter(private val app: App, private val sink: EventSink) : (KoinApplication) -> Unit {
    /**
     * getPackageInfo runs in the constructor, and a null versionName becomes an empty string.
     */
    private val versionName: String = app.packageManager.getPackageInfo(app.packageName, 0).versionName.orEmpty()

    override fun invoke(koin: KoinApplication) {
        koin.androidContext(app)
        koin.modules(ModuleRegistry.allModules)
        koin.modules(
            module {
                // This is bound under the qualifier "SharedPrefs", so callers must ask with
                // named("SharedPrefs") to get this file.
                single(named("SharedPrefs")) { app.getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE) }
                single { RudderClient() }
                // get() resolves the unqualified RudderClient single above, and this tracker only
                // answers requests qualified with named("tracking").
                single<EventTracker>(named("tracking")) { RudderTracker(get()) }
                viewModel { SplashViewModel(get(), versionName) }
            },
            module(moduleDeclaration = AppModuleInitializer(Clock.systemDefaultZone(), app, versionName, FragmentBreadcrumbCallbacks())),
            module(moduleDeclaration = AuthModule),
            module(moduleDeclaration = AnalyticsModule(app, sink)),
            module(moduleDeclaration = AbTestingModule(app)),
            dataModule,
            domainModule,
        )
        koin.modules(ProfileScreens.modules + appModule + resume_module)
        koin.modules(ViewModelModules.modules)
        koin.modules(detailedAdModule)
    }
}
