/*
 * Gives implementers a koin property read from AppUtils.sessionStore, throwing
 * IllegalStateException while that store is null.
 */
package koin.core

import app.events.KoinRuntime
import app.util2.AppUtils

interface KoinScopeOwner {

    val koin: KoinRuntime
        get() = AppUtils.sessionStore ?: error("KoinApplication has not been started")
}
