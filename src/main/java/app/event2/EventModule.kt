package app.event2

import app.events.list.EventListViewModel
import app.observers.EventDetailsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

object EventModule {
    /**
     * Load both modules: the remote data source in repositoryModule resolves EventService, which
     * apiModule defines.
     */
    val apiModule = module(moduleDeclaration = ApiModuleDefinition)

    val repositoryModule = module(moduleDeclaration = RepositoryModuleDefinition)

    /** The view models of the events screens, on the repository and the trackers. */
    val viewModelModule = module {
        viewModel { EventListViewModel(get(), get(), get(named("analytics")), get(named("tracking"))) }
        // The screen hands in the event to show: its id, its link or the event itself.
        viewModel { params -> EventDetailsViewModel(params.get(), get(), get(), get(), get(named("tracking")), get(named("analytics"))) }
    }
}
