package startup

/**
 * Whether the start-up splash may still be shown; the splash screen turns it off once it is displayed.
 */
object SplashGate {
    var isEnabled = true
        private set

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }
}
