package app.search

import app.util.b1_2

val SearchModules = listOf(
  b1_2.e0 {
    factory(factory = SearchViewModelFactory)
    factory(factory = JobAlertViewModelFactory)
    factory(factory = FavoriteViewModelFactory)
    factory(factory = ListViewModelFactory)

    factory(factory = SearchViewModelCreatorFactory)
    factory(factory = SearchHistoryViewModelFactory)
    factory(factory = SearchSuggestionViewModelFactory)
    factory(factory = AnalyticsViewModelDefinition)

    factory(factory = ProfileViewModelDefinition)
    factory(factory = AnalyticsViewModelFactory)
    factory(factory = FilterViewModelFactory)
  }
)
