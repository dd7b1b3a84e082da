/*
 * Contract for clearing a token, reading it directly, and observing it as an AsyncValue.
 */
package app.auth;

import app.async.AsyncValue;

public interface TokenProvider {
    void clearToken();
    String getToken();
    AsyncValue<String> observeToken();
}
