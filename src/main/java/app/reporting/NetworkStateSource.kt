package app.reporting

/**
 * Tells whether an internet connection is available
 */
internal interface NetworkStateSource {

    /**
     * NetworkStateMonitor wraps every call to an implementation, so any exception thrown here is
     * swallowed.
     */
    fun startMonitoring()
    fun isConnected(): Boolean
    fun getNetworkType(): String
}
