package app.deeplink

import android.content.Context
import app.session.SessionModule
import app.session2.AppModules
import java.time.Clock
import com.zenterel.zenterel.App
import debug.EventSink
import app.splash.dataModule
import app.splash.domainModule
import location.redirect.UrlResolverModule
import org.koin.androidx.viewmodel.dsl.viewModel
import splashscreen.SplashViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.qualifier.named
import org.koin.dsl.module
import signin.SignInModule

/**
 * The root of dependency injection: starts Koin with the application context and every module the program declares.
 */
class AppKoinStarter(private val app: App, private val sink: EventSink) : (KoinApplication) -> Unit {
    private val versionName: String = app.packageManager.getPackageInfo(app.packageName, 0).versionName.orEmpty()

    override fun invoke(koin: KoinApplication) {
        koin.androidContext(app)
        koin.modules(
            module {
                single(named("SharedPrefs")) { app.getSharedPreferences("SharedPrefs", Context.MODE_PRIVATE) }
                single<Clock> { Clock.systemDefaultZone() }
            },
            UrlResolverModule,
            module(moduleDeclaration = AuthModule),
            AppModules.defaultApiModule,
            AppModules.apiWithoutRedirectModule,
            AppModules.connectModule,
            AppModules.sessionModule,
            SignInModule.networkModule,
            SignInModule.repositoryModule,
            SessionModule.apiDefinition,
            SessionModule.dataSourceDefinition,
            dataModule,
            domainModule,
            module {
                viewModel { SplashViewModel(get(), versionName) }
            },
        )
    }
}
