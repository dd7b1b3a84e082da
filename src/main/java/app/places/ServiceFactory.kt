package app.places

import location.redirect.GooglePlaceLocationSource
import location.redirect.LocationSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ServiceFactory : (Scope, ParametersHolder) -> LocationSource {

    val instance = ServiceFactory

    override fun invoke(scope: Scope, parameters: ParametersHolder): LocationSource {

        val repository = scope.get(GooglePlaceRepository::class, null, null) as GooglePlaceRepository

        // A new GooglePlaceLocationSource on every call, wrapping the repository resolved from the scope.
        return GooglePlaceLocationSource(repository)
    }
}
