/*
 * Builds a UserAuthenticator from the scope's Android context, ignoring the parameters; AuthModule
 * registers it as a single, so one instance is shared.
 */
package app.deeplink

import com.zenterel.core.authentication.UserAuthenticator
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Creates the [UserAuthenticator] from the scope.
 */
internal object UserAuthenticatorProvider : Function2<Scope, ParametersHolder, UserAuthenticator> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserAuthenticator {
        return UserAuthenticator(scope.androidContext())
    }
}
