package net.torbeto

import app.config.ApplicationId
import com.algolia.search.model.APIKey

/**
 * Abstraction of credentials.
 */
public interface CredentialsProvider {

  /**
   * Id of the application.
   */
  public val authProvider: ApplicationId

  /**
   * The API key.
   */
  public val apiKey: APIKey
}
