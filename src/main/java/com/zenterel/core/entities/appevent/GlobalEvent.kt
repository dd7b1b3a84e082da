/*
 * Models app-wide events as a sealed set, so a `when` over GlobalEvent can be exhaustive. Every
 * event reports isUpdateAvailable: the two objects fix it to false, and the data classes take it
 * in the constructor, defaulting to false except in LoginError, where the caller must supply it.
 */
package com.zenterel.core.entities.appevent

import app.api.Result
import app.deeplink2.DeepLinkResolver
import kotlinx.serialization.Serializable

sealed interface GlobalEvent {

    /**
     * Declared on the interface so a consumer can read update status without first matching the
     * concrete event type.
     */
    val isUpdateAvailable: Boolean

    object Idle : GlobalEvent {
        override val isUpdateAvailable: Boolean = false
    }

    object UpdateNotAvailable : GlobalEvent {
        override val isUpdateAvailable: Boolean = false
    }

    data class Logged(
        override val isUpdateAvailable: Boolean = false,
    ) : GlobalEvent

    data class UserNotLogged(
        override val isUpdateAvailable: Boolean = false,
    ) : GlobalEvent

    data class LoginError(
        val error: Result.Failure,
        override val isUpdateAvailable: Boolean,
    ) : GlobalEvent

    /**
     * The serialization plugin needs serializers for every property, so Link compiles only if
     * DeepLinkResolver.Destination and UTMs are serializable too.
     */
    @Serializable
    sealed class Deeplink : GlobalEvent {

        @Serializable
        data class Link(
            val key: DeepLinkResolver.Destination,
            val navId: Int,
            val utms: UTMs,
            val payload: String?,
            override val isUpdateAvailable: Boolean = false
        ) : Deeplink()

        @Serializable
        data class ClickAction(
            val action: String,
            override val isUpdateAvailable: Boolean = false
        ) : Deeplink()

        @Serializable
        data class Signin(
            val action: String,
            override val isUpdateAvailable: Boolean = false
        ) : Deeplink()
    }
}
