/*
 * Koin definition that resolves the registered GalriTecRemoteDataSource from the scope and wraps
 * it in a new AppGalriTecRepository.
 */
package app.galritec

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FactoryDefinition : (Scope, ParametersHolder) -> AppGalriTecRepository {
    override fun invoke(s: Scope, p: ParametersHolder): AppGalriTecRepository {
        val remoteDataSource = s.get<GalriTecRemoteDataSource>()
        return AppGalriTecRepository(remoteDataSource)
    }
}
