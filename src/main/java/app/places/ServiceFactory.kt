package app.places

import eo.ParametersHolder
import location.redirect.DefaultPlaceSearch
import location.redirect.PlaceSearch
import ho.Scope

object ServiceFactory : (Scope, ParametersHolder) -> PlaceSearch {

    val instance = ServiceFactory

    override fun invoke(scope: Scope, parameters: ParametersHolder): PlaceSearch {

        val repository = scope.get(GooglePlaceRepository::class, null, null) as GooglePlaceRepository

        // A new DefaultPlaceSearch on every call, wrapping the repository resolved from the scope.
        return DefaultPlaceSearch(repository)
    }
}
