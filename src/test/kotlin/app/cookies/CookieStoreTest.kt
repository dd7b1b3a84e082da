/*
 * Checks that cookies saved by one CookieStore are loaded by another store built on the same
 * Context, so they outlive the instance that saved them. It also checks that a server-set
 * visitor_id comes back with the device id kept in the pref_device preferences instead of the
 * server's value. Finally, it checks that a later response which expires a cookie removes it.
 */
package app.cookies

import android.content.Context
import org.robolectric.RuntimeEnvironment
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CookieStoreTest {
    /**
     * Every store in these tests is built from this one application context, which lets a second
     * store see what the first saved.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The cookies below use Domain=careers.example, so they match this www subdomain.
     */
    private val url = "https://www.careers.example/".toHttpUrl()

    /**
     * Clears the global Koin container after each test, so the next test's application can start
     * its own.
     */
    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun sessionCookieOutlivesTheStoreButAServerVisitorIdIsIgnored() {
        // commit writes synchronously, so the id is in place before the store is created;
        // visitor_id must come back as device-1.
        context.getSharedPreferences("pref_device", Context.MODE_PRIVATE).edit()
            .putString("pref_device_id", "device-1").commit()
        CookieStore.create(context).saveFromResponse(url, listOf(
            Cookie.parse(url, "session=abc; Domain=careers.example; Path=/; Secure")!!,
            Cookie.parse(url, "visitor_id=server; Domain=careers.example; Path=/")!!
        ))

        // A fresh store is used, so the cookies can only come from what the first store persisted.
        val loaded = CookieStore.create(context).loadForRequest(url).associate { it.name to it.value }

        assertEquals(mapOf("session" to "abc", "visitor_id" to "device-1"), loaded)
    }

    @Test
    fun aCookieTheServerExpiresIsNoLongerSent() {
        CookieStore.create(context).saveFromResponse(url, listOf(Cookie.parse(url, "session=abc; Domain=careers.example; Path=/")!!))
        // An Expires date in 1970 is in the past, so this cookie arrives already expired and must
        // delete the session saved just before.
        CookieStore.create(context).saveFromResponse(url, listOf(
            Cookie.parse(url, "session=; Domain=careers.example; Path=/; Expires=Thu, 01 Jan 1970 00:00:00 GMT")!!
        ))

        assertEquals(emptyList<Cookie>(), CookieStore.create(context).loadForRequest(url))
    }
}
