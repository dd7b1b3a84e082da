/*
 * Calls the sign-in and session repositories taken from Koin against stub servers that are started
 * and reset before each test. The flows covered are a connect-info lookup leading to bypass
 * sign-in and a session; the school's login page posted to by hand, with its redirect code
 * exchanged for tokens; a wrong password; a token renewed on expiry; and start-up routing after
 * the backend forgets the user. Only the routing test starts a screen. Koin is stopped after each
 * test.
 */
package signin

import app.api.Result
import app.errors2.BypassSsoError
import app.session.TokenToSessionRepository
import com.zenterel.core.authentication.UserAuthenticator
import com.zenterel.zenterel.R
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServers
import testing.awaitValue
import testing.mainActivity
import testing.signInLea

/** Sign-in through the app's own repositories, as Koin joins them, against the stub servers. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * Getters, so each use asks the current Koin context.
     */
    private val koin get() = GlobalContext.get()
    private val signIn get() = koin.get<SignInRepository>()
    private val session get() = koin.get<TokenToSessionRepository>()

    @Before
    fun servers() {
        StubServers.start()
        StubServers.reset()
    }

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun passwordSignInOpensASession() = runBlocking {
        val email = "lea.martin@valmont.example"
        // For this address the lookup answers with a BypassSsoError rather than a success, and its
        // organisation domain is what the bypass sign-in takes.
        val step = signIn.getConnectInfo(email)
        assertEquals("public", (step as BypassSsoError).organizationDomain)

        val tokens = signIn.performByPassSignIn(email, "Lea-Valmont-26", step.organizationDomain)

        val access = (tokens as Result.Success).data.accessToken
        assertTrue(session.tokenToSession(access) is Result.Success)
    }

    @Test
    fun aWrongPasswordIsRefused() = runBlocking {
        val tokens = signIn.performByPassSignIn("lea.martin@valmont.example", "Lea-Valmont-25", "public")

        // The failure message carries the backend's error code.
        assertTrue((tokens as Result.Failure).message!!.contains("invalid_password"))
    }

    @Test
    fun schoolSignInPageGivesACodeForTokens() = runBlocking {
        val page = URL("https://connect.example/login").openConnection() as HttpURLConnection
        page.connectTimeout = 5000
        page.readTimeout = 5000
        // Redirects are not followed, so the 302 and its Location header stay readable.
        page.instanceFollowRedirects = false
        page.requestMethod = "POST"
        page.doOutput = true
        // Each value is URL-encoded and the pairs are joined as a form body, with the fields of an
        // OAuth authorization request using the code response type.
        val form = mapOf(
            "client_id" to "YOUR_CLIENT_ID", "response_type" to "code", "redirect_uri" to "exampleapp://connect_signin",
            "state" to "jt_android_state", "organization_domain" to "esc-brissac.example",
            "email" to "ines.moreau@esc-brissac.example", "password" to "Ines-Brissac-26"
        ).entries.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }
        page.outputStream.use { it.write(form.toByteArray()) }
        assertEquals(302, page.responseCode)
        // The code is the value of the first code parameter in the redirect, up to the next '&'.
        val code = Regex("code=([^&]+)").find(page.getHeaderField("Location"))!!.groupValues[1]

        val tokens = signIn.performSignIn(code)

        assertTrue(session.tokenToSession((tokens as Result.Success).data.accessToken) is Result.Success)
    }

    @Test
    fun aStudentWhoseSessionCanNoLongerBeRenewedStartsOnTheLandingScreen() {
        // The user is signed in, then the backend is reset, and the app starts only after that, so
        // its start-up check meets tokens that can no longer be renewed.
        signInLea(session = true)
        // The backend forgets every token and session, the refresh token too.
        StubServers.reset()

        val nav = mainActivity().get().getNavController()

        awaitValue { nav.currentDestination?.takeIf { it.id == R.id.landingFragment } }
    }

    @Test
    fun anExpiredTokenIsRenewedWithTheRefreshToken() = runBlocking {
        val email = "lea.martin@valmont.example"
        val tokens = (signIn.performByPassSignIn(email, "Lea-Valmont-26", "public") as Result.Success).data
        val account = koin.get<UserAuthenticator>()
        account.registerAccount(tokens.accessToken, tokens.refreshToken)
        // Expiring the user's tokens on the backend means the next session call must renew them.
        StubServers.expire(email)

        assertTrue(session.tokenToSession(tokens.accessToken) is Result.Success)
        // Opening a session still succeeds and the authenticator now holds a different access
        // token, which shows the refresh token was used.
        assertNotEquals(tokens.accessToken, account.fetchAuthToken())
    }
}
