/*
 * Koin factory that builds a LocationDialogViewModel around the GooglePlaceRepository resolved
 * from the scope without a qualifier. Any definition parameters passed in are ignored.
 */
package app.rank.ui

import app.places.GooglePlaceRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import places.LocationDialogViewModel

object SurveyViewModelFactory : (Scope, ParametersHolder) -> LocationDialogViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): LocationDialogViewModel =
        LocationDialogViewModel(
            scope.get(
                clazz = GooglePlaceRepository::class,
                qualifier = null,
                parameters = null
            )
        )
}
