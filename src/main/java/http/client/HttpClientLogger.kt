/*
 * Logs each HTTP client message to standard output, prefixed with "HttpClient: ".
 */
package http.client

import httplogging.HttpLogger
import logging.Logger

class HttpClientLogger(val client: Logger) : HttpLogger {

    override fun log(message: String) {
        println("HttpClient: $message")
    }
}
