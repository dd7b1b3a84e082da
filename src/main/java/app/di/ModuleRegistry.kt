package app.di

import connect.ConnectModules
import consent.remote.ConsentModule
import core.AppModules
import datasource.DataSourceModules
import app.event2.EventModule
import feature.FeatureModules
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import profile.ProfileModule
import session.AppSessionModule
import signin.SignInModule
import app.signup.SignUpModule
import location.redirect.UrlResolverModule
import data.user.UserModules

/**
 * allModules is built once, on first access to this object, and ends with one module holding every
 * view model definition.
 */
internal object ModuleRegistry {

    // Registers every view model definition in the Koin module
    internal object ModuleDefinition : Function1<Module, Unit> {
        /**
         * Each viewModel call registers a factory keyed by the produced type, so two definitions
         * returning the same view model type would collide.
         */
        override operator fun invoke(module: Module) {
            module.apply {
                viewModel(definition = SignInViewModelDefinition)
                viewModel(definition = SignUpInfoViewModelDefinition)
                viewModel(definition = TutoViewModelDefinition)
                viewModel(definition = LandingViewModelDefinition)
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
        FeatureModules.featureModule,
    )

    /**
     * Definitions are resolved when requested, so a repository in mainModules may depend on an api
     * declared here.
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
        UrlResolverModule.module,
    )

    /**
     * List order only matters if two modules declare the same type and qualifier.
     */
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
