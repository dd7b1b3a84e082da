package testing

import android.content.Intent
import android.os.Looper
import app.api.Result
import app.deeplink2.SharedPrefsStore
import app.session.TokenToSessionRepository
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import com.zenterel.core.authentication.UserAuthenticator
import com.zenterel.zenterel.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import signin.SignInRepository

// What the tests share: the stub's student signed in, MainActivity started as Android would, waiting on the looper.

const val LEA = "lea.martin@valmont.example"
const val INES = "ines.moreau@esc-brissac.example"

/** Signs the stub's student in through the app's own repositories, as the sign-in screens leave it: the tokens stored
 * on the device, and the web session opened when asked. */
fun signInLea(session: Boolean = false) = signIn(LEA, "Lea-Valmont-26", session)

/** Inès of Brissac (no search criteria, no experience yet) signed in instead, with her web session. */
fun signInInes() = signIn(INES, "Ines-Brissac-26", true)

private fun signIn(email: String, password: String, session: Boolean) = runBlocking {
    val koin = GlobalContext.get()
    val data = (koin.get<SignInRepository>().performByPassSignIn(email, password, "public") as Result.Success).data
    koin.get<UserAuthenticator>().registerAccount(data.accessToken, data.refreshToken)
    if (session) assertTrue(koin.get<TokenToSessionRepository>().tokenToSession(data.accessToken) is Result.Success)
}

/** MainActivity built for [intent]; Android creates the manifest's content providers (Firebase's start among them)
 * before the app, Robolectric leaves it to the host. Screens of other areas that are not in the build yet open as
 * empty fragments, so navigation can be seen. Unless [notificationScreenSeen] is false, the student has seen the
 * notification permission screen once already, which the Jobs tab opens over itself at a first start. */
fun mainActivity(
    intent: Intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java),
    notificationScreenSeen: Boolean = true,
): ActivityController<MainActivity> {
    val app = RuntimeEnvironment.getApplication()
    // In the preferences the app reads: SharedPrefsStore keeps the first app's of the process
    SharedPrefsStore.prefs.edit().putBoolean("DISPLAYED_NOTIFICATION_PERMISSION", notificationScreenSeen).commit()
    if (FirebaseApp.getApps(app).isEmpty()) {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.zenterel.zenterel.firebaseinitprovider")
    }
    val controller = Robolectric.buildActivity(MainActivity::class.java, intent)
    return controller.setup()
}

/** The first non-null [value], running the main looper between tries. */
fun <T : Any> awaitValue(tries: Int = 800, value: () -> T?): T {
    repeat(tries) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        Thread.sleep(25)
    }
    throw AssertionError("not reached in time")
}
