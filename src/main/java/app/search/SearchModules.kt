/*
 * Holds one Koin module that registers the search view models as factories, so every request
 * builds a fresh instance; most come from prebuilt definition objects and one is constructed
 * inline.
 */
package app.search

import org.koin.core.qualifier.named
import org.koin.dsl.module

object SearchModules {
val modules = listOf(
  module {
    factory(definition = SearchViewModelFactory.Instance)
    // Three dependencies resolve by type alone and three trackers by qualifier; the argument order
    // must follow the SearchViewModel constructor.
    factory { search.SearchViewModel(get(), get(), get(), get(named("analytics")), get(named("tracking")), get(named("abTesting"))) }
    factory(definition = JobAlertViewModelFactory.Instance)
    factory(definition = FavoriteViewModelFactory.Instance)
    factory(definition = ListViewModelFactory.Instance)

    factory(definition = SearchViewModelCreatorFactory.Instance)
    // (the older business type filter, left out) factory(factory = SearchHistoryViewModelFactory)
    factory(definition = SearchSuggestionViewModelFactory.Instance)
    // Passed directly because the object already implements the (Scope, ParametersHolder) function
    // type Koin expects.
    factory(definition = AnalyticsViewModelDefinition)

    factory(definition = ProfileViewModelDefinition)
    factory(definition = AnalyticsViewModelFactory.Instance)
    factory(definition = FilterViewModelFactory.Instance)
  }
)
}
