/*
 * Builds a StartDateFilterViewModel for Koin from the scope's SearchRepository and the tracker
 * registered under the "analytics" qualifier; the parameters holder is never read.
 */
package app.search

import app.analytics2.AnalyticsTracker
import app.search.repository.SearchRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import search.filter.beginning.StartDateFilterViewModel

object AnalyticsViewModelDefinition
  : (Scope, ParametersHolder) -> StartDateFilterViewModel {

  override fun invoke(scope: Scope, params: ParametersHolder): StartDateFilterViewModel {
    val searchRepository = scope.get<SearchRepository>()
    // The qualifier must match the tracker's registration name, or Koin fails to resolve it.
    val analyticsTracker = scope.get<AnalyticsTracker>(named("analytics"))
    return StartDateFilterViewModel(
      searchRepository = searchRepository,
      analytics = analyticsTracker
    )
  }
}
