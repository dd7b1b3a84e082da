package app.deeplink

import com.zenterel.core.authentication.UserAuthenticator

/**
 * Creates the [UserAuthenticator] from the scope.
 */
internal object UserAuthenticatorProvider : Function2<ho.a_2, eo.a_2, UserAuthenticator> {
    override fun invoke(scope: ho.a_2, parameters: eo.a_2): UserAuthenticator {
        // Builds a new instance on each call; the single declaration limits it to one.
        return UserAuthenticator(ti.b_2.d(scope))
    }
}
