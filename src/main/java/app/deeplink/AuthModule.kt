package app.deeplink

import com.zenterel.core.authentication.UserAuthenticator
import org.koin.core.module.Module

/**
 * Module body declaring the [UserAuthenticator] single.
 */
internal object AuthModule : Function1<Module, Unit> {
    override fun invoke(module: Module) {
        // A single, so every injection shares one UserAuthenticator.
        module.single(definition = UserAuthenticatorProvider)
    }
}
