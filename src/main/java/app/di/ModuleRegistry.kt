/*
 * Gathers the Koin modules the app loads into one flat list. Modules from the feature packages are
 * grouped into three lists. One more module is built here by running ModuleDefinition, which
 * registers the view model definitions. allModules flattens these groups in the order they are
 * listed. It is computed when ModuleRegistry is first accessed, and this also initializes every
 * module object it references.
 */
package app.di

import app.session2.AppModules as ConnectModules
import consent.remote.ConsentModule
import app.places.AppModules
import home.DataSourceModules
import app.event2.EventModule
import app.galritec.AppModules as FeatureModules
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import profile.ProfileModule
import app.session.SessionModule as AppSessionModule
import signin.SignInModule
import app.signup.SignUpModule
import location.redirect.UrlResolverModule
import data.user.UserModules

internal object ModuleRegistry {

    // Registers every view model definition in the Koin module
    internal object ModuleDefinition : Function1<Module, Unit> {
        /**
         * Each definition object is a Function2 of scope and parameters, which matches the
         * definition lambda that viewModel expects. The ten calls register ten view model
         * factories in this one module.
         */
        override operator fun invoke(module: Module) {
            module.apply {
                viewModel(definition = LoginViewModelFactory)
                viewModel(definition = SchoolViewModelFactory)
                viewModel(definition = TrackingViewModelFactory)
                viewModel(definition = AbTestingViewModelFactory)
                viewModel(definition = app.rank.ui.SuggestionViewModelFactory)
                viewModel(definition = AuthViewModelDefinition)
                viewModel(definition = ProfileViewModelDefinition)
                viewModel(definition = ExperienceViewModelDefinition)
                viewModel(definition = ApplicationViewModelDefinition)
                viewModel(definition = MainViewModelDefinition)
            }
        }
    }

    /**
     * Main module definitions
     */
    val mainModules = listOf(
        SignInModule.repositoryModule,
        SignUpModule.repositoryModule,
        ProfileModule.repositoryModule,
        UserModules.dataModule,
        DataSourceModules.dataSourceModule,
        AppSessionModule.dataSourceDefinition,
        AppModules.servicesModule,
        EventModule.repositoryModule,
        EventModule.viewModelModule,
        FeatureModules.featureModule,
    )

    /**
     * Ten main, twelve secondary and four tertiary modules make up the 26 listed modules.
     */
    val secondaryModules = listOf(
        SignInModule.networkModule,
        SignUpModule.networkModule,
        UserModules.networkModule,
        ProfileModule.apiModule,
        DataSourceModules.dataSourceApiModule,
        DataSourceModules.dataSourceSecondaryModule,
        AppSessionModule.apiDefinition,
        AppModules.apiModule,
        EventModule.apiModule,
        FeatureModules.coreModule,
        ConsentModule.module,
        UrlResolverModule,
    )

    val tertiaryModules = listOf(
        ConnectModules.connectModule,
        ConnectModules.defaultApiModule,
        ConnectModules.apiWithoutRedirectModule,
        ConnectModules.sessionModule,
    )

    /**
     * All modules: the main, secondary and tertiary ones, then the view model definitions
     */
    val allModules = listOf(
        mainModules,
        secondaryModules,
        tertiaryModules,
        listOf(module(moduleDeclaration = ModuleDefinition)),
    ).flatten()
}
