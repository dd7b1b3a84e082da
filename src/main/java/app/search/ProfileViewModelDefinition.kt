/*
 * Builds a LanguageFilterViewModel for Koin from the scope's SearchRepository and "analytics"
 * tracker; the parameters are ignored.
 */
package app.search

import app.analytics2.AnalyticsTracker
import app.search.repository.SearchRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import languagefilter.LanguageFilterViewModel

object ProfileViewModelDefinition
  : (Scope, ParametersHolder) -> LanguageFilterViewModel {

  override fun invoke(scope: Scope, params: ParametersHolder): LanguageFilterViewModel {
    val searchRepository = scope.get<SearchRepository>()
    val analyticsTracker = scope.get<AnalyticsTracker>(named("analytics"))
    // Arguments are positional, so their order must match the constructor's.
    return LanguageFilterViewModel(searchRepository, analyticsTracker)
  }
}
