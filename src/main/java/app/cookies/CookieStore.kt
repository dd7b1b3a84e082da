/*
 * Persists OkHttp cookies in SharedPreferences and serves them back for each request, acting as
 * the client's CookieJar. saveFromResponse writes each response cookie as a string under a key
 * built from scheme, domain, path and name, and records the serialized forms of that response's
 * cookies in a string set. loadForRequest reads every String entry back, re-parses it against the
 * request URL and drops expired ones. When no visitor_id entry exists yet, it builds one from a
 * device id held in a second preferences file and stores it, so later loads read it like any other
 * cookie. create opens both preference files.
 */
package app.cookies

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import java.util.Calendar
import java.util.Date
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class CookieStore(
    private val cookiePrefs: SharedPreferences,
    private val devicePrefs: SharedPreferences
) : CookieJar {
    companion object {

        fun create(context: Context): CookieStore {
            val cookiePrefs = context.getSharedPreferences(
                "jt_cookie_persistence",
                Context.MODE_PRIVATE
            )
            val devicePrefs = context.getSharedPreferences(
                "pref_device",
                Context.MODE_PRIVATE
            )
            return CookieStore(cookiePrefs, devicePrefs)
        }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        // Only String values are read, so the string set stored under "jt_app_cookies" is skipped.
        // Entries that fail to parse, don't apply to this url or have expired are dropped.
        val cookies = cookiePrefs.all
            .entries
            .asSequence()
            .mapNotNull { (_, value) -> value as? String }
            .mapNotNull { cookieString -> Cookie.parse(url, cookieString) }
            .filter { it.expiresAt > System.currentTimeMillis() }
            .toMutableList()

        // The visitor cookie is derived from the device id until it has been stored once
        if (!cookiePrefs.contains("visitor_id")) {
            // Without a stored device id no visitor cookie is added, and the same check runs again
            // on the next request.
            val visitorIdValue = devicePrefs.getString("pref_device_id", null)
            if (visitorIdValue != null) {
                // The expiry is 30 calendar days from the moment of the first request that creates
                // the cookie, and it is not pushed forward on later loads.
                val nowPlus30Days = Calendar.getInstance().apply {
                    time = Date()
                    add(Calendar.DAY_OF_MONTH, 30)
                }
                // On this first call the cookie is added to the list without checking the request
                // URL. On later loads Cookie.parse returns null for hosts outside careers.example,
                // so the cookie is dropped there.
                val cookie = Cookie.Builder()
                    .name("visitor_id")
                    .value(visitorIdValue)
                    .expiresAt(nowPlus30Days.timeInMillis)
                    .domain("careers.example")
                    .path("/")
                    .secure()
                    .httpOnly()
                    .build()

                cookies.add(cookie)
                // The plain "visitor_id" key makes the contains check above true from now on, and
                // the String value is picked up by the generic load path.
                cookiePrefs.edit {
                    putString("visitor_id", cookie.toString())
                }
            }
        }

        return cookies
    }

    /**
     * Nothing is removed here. Entries from earlier responses stay until a cookie with the same
     * key overwrites them or they expire and are filtered out on load.
     */
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookiePrefs.edit {
            val cookieKeys = mutableSetOf<String>()
            // Response cookies named visitor_id are skipped, so the only stored visitor cookie is
            // the one built in loadForRequest.
            cookies
                .filter { it.name != "visitor_id" }
                .forEach { cookie ->
                    cookieKeys.add(cookie.toString())
                    val scheme = if (cookie.secure) "https" else "http"
                    val key = "$scheme://${cookie.domain}${cookie.path}|${cookie.name}"
                    putString(key, cookie.toString())
                }
            // The set is replaced on every call with only this response's cookies, so an empty
            // response leaves it empty.
            putStringSet("jt_app_cookies", cookieKeys)
        }
    }

    /**
     * Returns a read-only copy of the serialized cookie strings from the latest saveFromResponse,
     * or an empty set if none has run.
     */
    fun getAppCookieNames(): Set<String>? =
        cookiePrefs.getStringSet("jt_app_cookies", mutableSetOf())?.toSet()
}
