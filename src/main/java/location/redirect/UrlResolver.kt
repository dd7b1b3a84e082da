/*
 * Fetches a URL and reads its redirect target.
 */
package location.redirect

class UrlResolver(private val redirectApi: RedirectApi) {

    suspend fun getRedirection(query: String): String? {
        // Returns null when the response has no location header.
        return redirectApi.fetchRedirect(query).headers()["location"]
    }
}
