package app.di2

import app.criteria.beginning.BeginningCriteriaViewModel
import profile.criteria.categories.CategoriesCriteriaViewModel
import companies.CompaniesModules
import companyform.CompaniesAutocompleteViewModel
import app.profile.contract.ContractViewModel
import app.profile.editing.EditProfileViewModel
import app.jobalert.shortlist.JobAlertShortlistViewModel
import app.profile.language.LanguageListViewModel
import app.profile.language.LanguageViewModel
import app.profile.location.LocationViewModel
import profile.logout.LogoutGateway
import onboarding.profile.CompleteProfileViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.profile.ui.ProfileViewModel
import app.savedjob.ui.YearPickerViewModel
import session.SessionModules
import settings.AnalyticsViewModel
import settings.SettingsCommunicationsViewModel
import settings.SettingsViewModel
import studylevel.CountryPickerViewModel
import studylevel.StudyLevelSharedViewModel
import profile.tests.ProfileTestListener

object AppModules {

    /**
     * The cast relies on List.plus returning an ArrayList at runtime; any other list type would
     * throw ClassCastException here. The app module comes first, followed by the companies and
     * session modules.
     */
    val modules: ArrayList<Module> =
        (listOf(module(moduleDeclaration = AppModuleDefinition)) +
                CompaniesModules.serviceModule +
                CompaniesModules.dataModule +
                SessionModules.companiesModule) as ArrayList<Module>

    /**
     * factory entries build a new instance on every lookup. viewModel entries are kept in the
     * requesting owner's ViewModelStore, so they survive configuration changes.
     */
    object AppModuleDefinition : (Module) -> Unit {
        override fun invoke(module: Module) {
            module.factory<CompaniesAutocompleteViewModel>(definition = ServiceViewModelDefinition)
            module.factory<JobAlertShortlistViewModel>(definition = AccountTrackingViewModelDefinition)
            module.factory<CompleteProfileViewModel>(definition = AccountTrackingDetailViewModelDefinition)
            module.factory<ProfileTestListener>(definition = AnalyticsTrackingFactoryDefinition)
            module.factory<ProfileViewModel>(definition = LogoutViewModelDefinition)
            module.viewModel<SettingsViewModel>(definition = ProfileLogoutViewModelDefinition)
            // Registered only under the "profileLogout" qualifier. A lookup without
            // named("profileLogout") will not resolve this gateway.
            module.factory<LogoutGateway>(named("profileLogout"), definition = AuthFactoryDefinition)
            // The definition objects are stateless singletons, so the same object can be passed
            // wherever its constructor wiring matches.
            module.viewModel<LanguageListViewModel>(definition = AnalyticsViewModelLambda)
            module.viewModel<ContractViewModel>(definition = TrackingViewModelLambda)
            module.factory<CategoriesCriteriaViewModel>(definition = AccountAnalyticsViewModelDefinition)
            module.factory<LocationViewModel>(definition = GatedAnalyticsViewModelDefinition)
            module.factory<BeginningCriteriaViewModel>(definition = AnalyticsTrackingViewModelDefinition)
            module.factory<EditProfileViewModel>(definition = PagedAnalyticsViewModelDefinition)
            module.viewModel<CountryPickerViewModel>(definition = EventPageViewModelDefinition)
            module.viewModel<StudyLevelSharedViewModel>(definition = EventPageFlagViewModelDefinition)
            module.viewModel<AnalyticsViewModel>(definition = AnalyticsOnlyViewModelDefinition)
            module.viewModel<SettingsCommunicationsViewModel>(definition = AnalyticsAccountViewModelDefinition)
            module.viewModel<LanguageViewModel>(definition = SimpleViewModelDefinition)
            module.viewModel<YearPickerViewModel>(definition = DefaultViewModelDefinition)
        }
    }
}
