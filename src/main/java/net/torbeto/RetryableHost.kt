package net.torbeto

/**
 * A host that read or write calls can be sent to, with its retry state.
 */
public data class RetryableHost(
  public val url: String,
  public val callType: CallType?,
) {

  /**
   * Number of retries on this host.
   */
  internal var retryCount: Int = 0

  /**
   * Whether the host is available.
   */
  internal var available: Boolean = true

  /**
   * Timestamp of the host's state, initially the creation time.
   */
  internal var timestamp: Long = System.currentTimeMillis()
}
