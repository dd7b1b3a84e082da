/*
 * Implements CredentialsProvider with both authProvider and apiKey getters throwing
 * NullPointerException on every read.
 */
package app.search2

import app.config.ApplicationId
import com.algolia.search.model.APIKey
import net.torbeto.CredentialsProvider

class SearchCredentials : CredentialsProvider {
    override val authProvider: ApplicationId
        get() = throw NullPointerException()

    override val apiKey: APIKey
        get() = throw NullPointerException()
}
