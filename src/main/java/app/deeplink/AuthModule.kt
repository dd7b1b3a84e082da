package app.deeplink

import com.zenterel.core.authentication.UserAuthenticator

/**
 * Module body declaring the [UserAuthenticator] single.
 */
internal object AuthModule : Function1<do_.a_2, Unit> {
    override fun invoke(module: do_.a_2) {
        val rootScope: fo.b_2 = go.a_2.f
        // Kind 1 makes this a single, so every injection shares one UserAuthenticator.
        val def = zn.a_2(rootScope, UserAuthenticator::class, null, UserAuthenticatorProvider, 1)
        val beanDefinition: bo.d = a7.b_2.d(def, module, ac.b_2.f0(def.b, null, rootScope), false)
        if (module.a) module.b.add(beanDefinition)
    }
}
