package app.search

import app.analytics2.AnalyticsTracker
import app.search.repository.SearchRepository
import fo.b_2
import languagefilter.LanguageFilterViewModel

object ProfileViewModelDefinition
  : (ho.a_2, eo.a_2) -> LanguageFilterViewModel {

  // Builds the view model from the scope. params is never read.
  override fun invoke(scope: ho.a_2, params: eo.a_2): LanguageFilterViewModel {
    val searchRepository = scope.get<SearchRepository>()
    // Uses the tracker registered under the "analytics" qualifier.
    val analyticsTracker = scope.get<AnalyticsTracker>(b_2("analytics"))
    return LanguageFilterViewModel(searchRepository, analyticsTracker)
  }
}
