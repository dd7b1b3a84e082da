/*
 * Gathers the home view model factories into one Koin module: ModuleDefinition registers each view
 * model type with the definition lambda from its own object, and modules wraps that in a module
 * and appends the search modules.
 */
package app.home

import app.savedjobs.SavedJobsViewModel
import app.search.SearchModules
import applied.AppliedJobViewModel
import ixritix.IxriTixViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

object ViewModelModules {
    // Declared before modules, which builds its module from it during initialization.
    val ModuleDefinition: (Module) -> Unit = {
        it.viewModel<app.home.HomeViewModel>(
            definition = AdDetailViewModelDefinition.definition
        )

        it.viewModel<AppliedJobViewModel>(
            definition = ShortlistViewModelDefinition.definition
        )

        it.viewModel<SavedJobsViewModel>(
            definition = ExperiencesViewModelDefinition.definition
        )

        it.viewModel<IxriTixViewModel>(
            definition = ShortlistDetailViewModelDefinition.definition
        )
    }
    /**
     * The home module comes first, followed by every module in SearchModules.modules; the list is
     * built once, when the object is first accessed.
     */
    val modules = listOf(module(moduleDeclaration = ModuleDefinition)) + SearchModules.modules
}
