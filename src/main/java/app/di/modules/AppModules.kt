/*
 * Koin module for the experience list and form view models; each takes the "tracking"-qualified
 * dependency last and resolves the others by type.
 */
package app.di.modules

import app.dispatch.ExperienceFormViewModel
import app.ui.listeners.ExperiencesListViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val appModule = module {
    viewModel { ExperiencesListViewModel(get(), get(named("tracking"))) }
    viewModel { ExperienceFormViewModel(get(), get(), get(named("tracking"))) }
}
