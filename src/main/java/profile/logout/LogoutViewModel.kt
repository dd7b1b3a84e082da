/*
 * Handles logging out the current user. logoutFromSso runs on the IO context. It asks the
 * repository to log out of the school's IDP and logs any failure. It then reads an auth token,
 * runs logout() for the local cleanup, and posts a Uri to the LiveData that getSsoLogoutUrl
 * returns. That Uri is the school's logout URL only when a token was fetched; a bypass user, a
 * missing token or a public domain gives null.
 */
package profile.logout

import app.analytics2.AnalyticsTracker
import android.net.Uri
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenterel.core.authentication.UserAuthenticator
import com.zenterel.core.entities.School
import com.zenterel.profile.logout.IDPFailedException
import app.deeplink2.JobViewModel
import app.deeplink2.SharedPrefsStore
import app.status.AppStatus
import logging.Logger
import user.profile.ProfileRepository
import session.StyleableAttributes
import app.di2.SharedPrefsComponent
import coroutines.DefaultCoroutineProvider as AppDispatchers
import app.api.Result

/**
 * ViewModel gérant la déconnexion de l'utilisateur courant.
 */
class LogoutViewModel(
    private val analytics: AnalyticsTracker,
    private val userAuthenticator: UserAuthenticator,
    private val profileRepository: ProfileRepository
) : JobViewModel(AppDispatchers), LogoutGateway {
    /**
     * Stockage des préférences de session.
     */
    private val sessionStore = SharedPrefsStore

    /**
     * L'uri émise une fois la déconnexion terminée.
     */
    private val logoutUri = MutableLiveData<Uri>()

    /**
     * Indique si l'utilisateur courant est un utilisateur bypass, lu au démarrage.
     */
    private val isBypassUser: Boolean = sessionStore.prefs.getBoolean(IS_BYPASS_USER, false)

    /**
     * Observers get a value only once logoutFromSso finishes, and it may be null.
     */
    override fun getSsoLogoutUrl(): LiveData<Uri> = logoutUri

    override fun getLogoutUrl(school: School?): String? {
        // A null school or the "public" domain yields no IDP logout URL.
        if (school != null && school.organizationDomain != "public") {
            return profileRepository.getLogoutUrl(school.organizationDomain)
        }
        return null
    }


    override fun logoutFromSso(school: School?) {
        val methodName = "logout"

        launchJob(methodName, contextProvider.io()) {
            // Sans école, aucune déconnexion n'est effectuée
            if (school == null) return@launchJob

            val result = profileRepository.logout(school.organizationDomain)
            // An IDP failure is only logged; the local logout below still runs.
            if (result is Result.Failure && result.code != 200) {
                Logger.d(
                    IDPFailedException(
                        "Logout from IDP failed : school = ${school.organizationDomain}",
                        result.cause
                    )
                )
            }

            // The token is read before logout() clears the authenticator. For a bypass user, as
            // read from preferences at construction, no token is fetched and the result is null.
            val authToken =
                userAuthenticator.takeUnless { isBypassUser }?.fetchAuthToken()
            var avatarUri: Uri? = null

            if (authToken != null) {
                avatarUri = getLogoutUrl(school)?.toUri()
            }

            logout()
            // postValue is used because this block runs on the IO context, off the main thread.
            logoutUri.postValue(avatarUri)
        }
    }

    /**
     * Reads sessionStore.bypassUser, not the IS_BYPASS_USER preference behind the private field;
     * null counts as false.
     */
    override fun isBypassUser(): Boolean = sessionStore.bypassUser ?: false

    override fun logout(): Boolean {
        analytics.clearUser()
        profileRepository.reset()
        val successLogoutUser = userAuthenticator.logOut()
        // commit writes synchronously and returns whether it succeeded. Every cleanup step runs,
        // whatever an earlier one returned.
        val successClearSharedPrefs =
            SharedPrefsComponent.sharedPrefs.value.edit().clear().commit()
        StyleableAttributes.firstValue = ""
        StyleableAttributes.secondValue = ""
        StyleableAttributes.fourthValue = ""
        StyleableAttributes.thirdValue = ""
        StyleableAttributes.fifthValue = ""

        SharedPrefsStore.bypassUser = null
        AppStatus.savedJobIds = null

        return successLogoutUser && successClearSharedPrefs
    }

    companion object {
        private const val IS_BYPASS_USER = "IS_BYPASS_USER"
    }
}
