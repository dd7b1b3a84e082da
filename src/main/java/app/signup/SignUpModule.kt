/*
 * Exposes the sign-up network and repository Koin modules; the repository module resolves the
 * SignUpService that the network module provides.
 */
package app.signup

import org.koin.dsl.module

object SignUpModule {

  val networkModule = module(moduleDeclaration = ApiDefinition.instance)

  val repositoryModule = module(moduleDeclaration = RepositoryDefinition.instance)
}
