package push

import com.zenterel.zenterel.push.ZenteRelFirebaseMessagingService

/**
 * Suspends until savePushToken on the service's apiService returns, passing the token.
 */
suspend fun sendRegistrationCoroutine(service: ZenteRelFirebaseMessagingService, token: String) {
    service.apiService.savePushToken(token)
}
