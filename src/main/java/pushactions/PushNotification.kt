package pushactions

/**
 * What the user did with a push notification.
 */
object PushNotification {
    sealed class PushAction {
        /** The notification [pushLabel] was opened. */
        data class Opened(val pushLabel: String) : PushAction()
    }
}
