/*
 * Creates ProfileRepositoryImpl for Koin, with its one dependency resolved from the scope by
 * parameter type; the parameters go unused.
 */
package profile

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProfileRepositoryFactory {

    operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ProfileRepositoryImpl {
        return ProfileRepositoryImpl(
            scope.get()
        )
    }
}
