package app.galritec

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServiceDefinition : (Scope, ParametersHolder) -> GalriTecRemoteDataSource {
    override fun invoke(s: Scope, p: ParametersHolder): GalriTecRemoteDataSource {
        // The cast throws if the lookup yields null, so GalriTecApi must be registered before this
        // runs.
        return GalriTecRemoteDataSource(s.get<GalriTecApi>())
    }
}
