/*
 * Declares the app's Koin wiring. AppModuleDefinition fills one module with factory and viewModel
 * entries, and that module is joined with the companies service and data modules and the session
 * companies module into a single list. Most entries point to objects that implement Koin's
 * definition function type instead of inline lambdas. A factory entry builds a new instance on
 * every lookup, while a viewModel entry is kept in the Android ViewModel store of the owner that
 * requests it.
 */
package app.di2

import app.criteria.beginning.BeginningCriteriaViewModel
import profile.criteria.categories.CategoriesCriteriaViewModel
import companies.CompaniesModules
import companyform.CompaniesAutocompleteViewModel
import app.profile.contract.ContractViewModel
import app.profile.editing.EditProfileViewModel
import app.jobalert.shortlist.JobAlertShortlistViewModel
import app.profile.language.LanguageListViewModel
import app.profile.language.LanguageLevelViewModel as LanguageViewModel
import app.profile.location.LocationViewModel
import app.rank.ui.SurveyViewModelFactory
import places.LocationDialogViewModel
import profile.logout.LogoutGateway
import onboarding.profile.CompleteProfileViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import app.profile.ui.ProfileViewModel
import app.savedjob.ui.YearPickerViewModel
import app.session2.AppModules as SessionModules
import settings.AnalyticsViewModel
import settings.SettingsCommunicationsViewModel
import settings.SettingsViewModel
import studylevel.CountryPickerViewModel
import studylevel.StudyLevelSharedViewModel
import profile.tests.ProfileTestListener

object AppModules {

    /**
     * The app module comes first, then the companies service, companies data and session companies
     * modules, in that order.
     */
    val modules: ArrayList<Module> =
        (listOf(module(moduleDeclaration = AppModuleDefinition)) +
                CompaniesModules.serviceModule +
                CompaniesModules.dataModule +
                SessionModules.companiesModule) as ArrayList<Module>

    /**
     * Passed as moduleDeclaration, so Koin calls invoke once with the new Module, and every
     * definition is registered on that instance.
     */
    object AppModuleDefinition : (Module) -> Unit {
        override fun invoke(module: Module) {
            module.factory<CompaniesAutocompleteViewModel>(definition = ServiceViewModelDefinition.instance)
            module.factory<JobAlertShortlistViewModel>(definition = AccountTrackingViewModelDefinition.instance)
            module.factory<CompleteProfileViewModel>(definition = AccountTrackingDetailViewModelDefinition.instance)
            // Defined inline: the first argument is resolved by type and the second by the
            // "tracking" qualifier.
            module.factory { com.zenterel.login.signup.on_board_shortlist.SignUpOnBoardShortListViewModel(get(), get(named("tracking"))) }
            module.factory<ProfileTestListener>(definition = AnalyticsTrackingFactoryDefinition.instance)
            module.viewModel<ProfileViewModel>(definition = LogoutViewModelDefinition.instance)
            // The single constructor argument is resolved by type from the same scope.
            module.viewModel { qa.OnBoardingProfileViewModel(get()) }
            module.viewModel<SettingsViewModel>(definition = ProfileLogoutViewModelDefinition.instance)
            // Registered under the "profileLogout" qualifier, so callers must ask for
            // LogoutGateway with that name, not by type alone.
            module.factory<LogoutGateway>(named("profileLogout"), definition = AuthFactoryDefinition.instance)
            // AnalyticsViewModelLambda and TrackingViewModelLambda are objects in this package,
            // and they ignore the ParametersHolder passed to them.
            module.viewModel<LanguageListViewModel>(definition = AnalyticsViewModelLambda)
            module.viewModel<ContractViewModel>(definition = TrackingViewModelLambda)
            module.factory<CategoriesCriteriaViewModel>(definition = AccountAnalyticsViewModelDefinition.instance)
            module.factory<LocationViewModel>(definition = GatedAnalyticsViewModelDefinition.instance)
            module.viewModel<LocationDialogViewModel>(definition = SurveyViewModelFactory)
            module.factory<BeginningCriteriaViewModel>(definition = AnalyticsTrackingViewModelDefinition.instance)
            module.factory<EditProfileViewModel>(definition = PagedAnalyticsViewModelDefinition.instance)
            module.viewModel<CountryPickerViewModel>(definition = EventPageViewModelDefinition.instance)
            module.viewModel<StudyLevelSharedViewModel>(definition = EventPageFlagViewModelDefinition.instance)
            module.viewModel<AnalyticsViewModel>(definition = AnalyticsOnlyViewModelDefinition.instance)
            module.viewModel<SettingsCommunicationsViewModel>(definition = AnalyticsAccountViewModelDefinition.instance)
            module.viewModel<LanguageViewModel>(definition = SimpleViewModelDefinition.instance)
            module.viewModel<YearPickerViewModel>(definition = DefaultViewModelDefinition.instance)
            // Fully qualified names are used for these view models and their factory objects
            // because none of them is imported.
            module.viewModel<course.selection.CourseSearchViewModel>(definition = app.rank.ui.IdentifiedViewModelFactory)
            module.viewModel<app.coursedialog.CoursesDialogViewModel>(definition = app.rank.ui.ListViewModelFactory)
        }
    }
}
