package url

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object UrlUtils {
    /** Whether [url] is a whole http or https URL. */
    fun isValidUrl(url: String) = url.toHttpUrlOrNull() != null
}
