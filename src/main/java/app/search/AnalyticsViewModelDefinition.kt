package app.search

import app.analytics2.AnalyticsTracker
import app.search.repository.SearchRepository
import fo.b_2
import search.filter.beginning.StartDateFilterViewModel

object AnalyticsViewModelDefinition
  : (ho.a_2, eo.a_2) -> StartDateFilterViewModel {

  override fun invoke(scope: ho.a_2, params: eo.a_2): StartDateFilterViewModel {
    val searchRepository = scope.get<SearchRepository>()
    // The tracker is looked up by the "analytics" qualifier. params is ignored.
    val analyticsTracker = scope.get<AnalyticsTracker>(b_2("analytics"))
    return StartDateFilterViewModel(
      searchRepository = searchRepository,
      analyticsTracker = analyticsTracker
    )
  }
}
