/*
 * Registers a lazily created SignUpService singleton, built by SignUpApiProvider, in the Koin
 * module it receives.
 */
package app.signup

import org.koin.core.module.Module

class ApiDefinition : (Module) -> Unit {

  override fun invoke(module: Module): Unit = with(module) {
    single<SignUpService>(createdAtStart = false, definition = SignUpApiProvider.instance)
  }

  companion object {
    @JvmField
    val instance = ApiDefinition()
  }
}
