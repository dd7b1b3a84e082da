/*
 * Signs Lea in on the stub servers, registers her tokens as an account and turns the access token
 * into a web session. It then expires that session on the stub server and reads the profile. The
 * test expects the profile call to succeed and the stored access token to change, so the failed
 * call must have been renewed and retried underneath.
 */
package app.session2

import app.api.Result
import app.session.TokenToSessionRepository
import com.zenterel.core.authentication.UserAuthenticator
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import signin.SignInRepository
import stubs.server.StubServers
import user.profile.ProfileRepository

/** The gateway branch of the 401 refresh: an expired web session is renewed under a backend call. */
@RunWith(RobolectricTestRunner::class)
class SessionAuthenticatorTest {
    /**
     * A getter, so each use reads the global container that the current test's application
     * started.
     */
    private val koin get() = GlobalContext.get()

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun aGatewayCallOutlivesItsExpiredSession() = runBlocking {
        // The stub servers are started and their state reset, so earlier tests leave no sessions
        // behind.
        StubServers.start()
        StubServers.reset()
        val email = "lea.martin@valmont.example"
        val tokens = (koin.get<SignInRepository>().performByPassSignIn(email, "Lea-Valmont-26", "public") as Result.Success).data
        val account = koin.get<UserAuthenticator>()
        account.registerAccount(tokens.accessToken, tokens.refreshToken)
        koin.get<TokenToSessionRepository>().tokenToSession(tokens.accessToken)
        // From here the stored session is no longer valid on the server, and the next backend call
        // is refused.
        StubServers.expire(email)

        val profile = koin.get<ProfileRepository>().refreshProfile()

        assertEquals(email, (profile as Result.Success).data.email)
        // A different token shows that the refresh stored new credentials on the account.
        assertNotEquals(tokens.accessToken, account.fetchAuthToken())
    }
}
