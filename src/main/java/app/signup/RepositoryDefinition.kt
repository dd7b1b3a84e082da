/*
 * Declares the sign-up data layer in a Koin module: lazily created singletons for
 * SignUpRemoteDataSource and SignUpRepository, the latter resolving the former on first use.
 */
package app.signup

import org.koin.core.module.Module

class RepositoryDefinition : (Module) -> Unit {

  override fun invoke(module: Module): Unit = with(module) {

    single<SignUpRemoteDataSource>(createdAtStart = false, definition = RemoteDataSourceDefinition.instance)

    single<SignUpRepository>(createdAtStart = false, definition = SignUpRepositoryDefinition.instance)
  }

  companion object {
    @JvmField
    val instance = RepositoryDefinition()
  }
}
