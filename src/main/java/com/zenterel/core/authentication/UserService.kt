/*
 * An Android Service that returns the injected UserAuthenticator's binder to clients that bind to
 * it.
 */
package com.zenterel.core.authentication

import android.app.Service
import android.content.Intent
import android.os.IBinder
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UserService : Service(), KoinComponent {

    private val authenticator: UserAuthenticator by inject()

    override fun onBind(intent: Intent?): IBinder? = authenticator.iBinder
}
