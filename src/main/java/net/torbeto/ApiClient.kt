package net.torbeto

import json.JsonConverter
import ph.e_2
import ph.f_2
import request.RequestOptions
import transport.Transport
import java.io.Closeable

/**
 * Configuration of an API client: hosts, timeouts, headers and HTTP settings.
 */
public interface ApiClient : Closeable {

  /**
   * Returns the read or write timeout depending on [callType]; [requestOptions] is not used.
   */
  public fun getTimeoutFor(requestOptions: RequestOptions?, callType: CallType): Long = when (callType) {
    // The when covers every CallType, so adding a constant forces a new branch here;
    // requestOptions never changes the result.
    CallType.Read -> readTimeout
    // Write calls get writeTimeout, Read calls readTimeout, both taken as given without any bounds
    // check.
    CallType.Write -> writeTimeout
  }

  /**
   * Additional configuration block for the HTTP client.
   */
  public val requestPlugins: (f_2<*>).() -> Unit

  /**
   * The current transport.
   */
  public val transport: Transport

  /**
   * The JSON converter used in the API calls.
   */
  public val jsonConverter: JsonConverter

  /**
   * The host selector used by the API client.
   */
  public val hostSelector: e_2

  /**
   * The default headers.
   */
  public val defaultHeaders: Map<String, String>

  /**
   * The hosts that calls can be sent to.
   */
  public val retryableHosts: List<RetryableHost>

  /**
   * The maximum number of retries.
   */
  public val maxRetries: Int

  /**
   * The maximum number of concurrent requests.
   */
  public val maxConcurrency: Int

  /**
   * Default read timeout for the client.
   */
  public val readTimeout: Long

  /**
   * Default write timeout for the client.
   */
  public val writeTimeout: Long

  /**
   * Closes the client.
   */
  public override fun close()
}
