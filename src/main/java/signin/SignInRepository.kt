/*
 * Wraps a remote sign-in data source: each suspend method builds the request object, calls the
 * data source and hands the returned Result to mapSuccess with a private mapper object from the
 * companion. Two methods also use the shared SharedPrefsStore. A successful bypass login records a
 * flag there, and the scope check caches its first successful answer so later calls skip the
 * network.
 */
package signin

import android.util.Base64
import app.api.Result
import app.api.Result.Failure
import app.api.Result.Success
import com.zenterel.core.entities.ConnectByPassWithPasswordDataRequest
import com.zenterel.core.entities.ConnectCodeDataRequest
import com.zenterel.core.entities.ConnectDataResponse
import com.zenterel.core.entities.ConnectListInfoResponse
import com.zenterel.core.entities.ConnectRefreshTokenDataRequest
import com.zenterel.core.entities.ConnectUserInfoResponse
import com.zenterel.core.entities.GetConnectInfoRequest
import kotlinx.coroutines.coroutineScope
import app.model.ConnectData
import app.model.ConnectInfo
import app.model.ConnectInfoDefaults
import app.model.ConnectUserInfo
import app.deeplink2.SharedPrefsStore
import app.util.mapSuccess
import util.toConnectData

class SignInRepository(val dataSource: SignInRemoteDataSource) {

    private val sharedPrefsStore = SharedPrefsStore

    suspend fun getConnectInfo(email: String) =
        dataSource.getConnectInfo(
            GetConnectInfoRequest(email)
        ).mapSuccess(ConnectInfoMapper)

    suspend fun getConnectUserInfo(accessToken: String) =
        dataSource.getConnectUserInfo(accessToken)
            .mapSuccess(ConnectUserInfoMapper)

    /**
     * A null code is sent as an empty string, so the request always carries a non-null code.
     */
    suspend fun performByPassSignIn(email: String, password: String, code: String?) =
        dataSource.login(
            ConnectByPassWithPasswordDataRequest(email, password, code ?: "")
        ).mapSuccess(BypassConnectDataMapper).also {
            // The flag is written only when the mapped result is Success, so a failed login leaves
            // the stored preferences unchanged.
            if (it is Success) {
                sharedPrefsStore.prefs
                    .edit()
                    .putBoolean(IS_BYPASS_USER, true)
                    .apply()
            }
        }

    suspend fun performSignIn(code: String) =
        dataSource.codeLogin(
            ConnectCodeDataRequest(code)
        ).mapSuccess(ConnectCodeDataMapper)

    /**
     * Checks the cache first and reaches the network only when nothing is stored. The cached value
     * is a single property that does not depend on the email, so after the server once answers
     * Success(true), later calls return Success(true) for any email.
     */
    suspend fun shouldUpdateScope(email: String): Result<Boolean> {
        val shouldUpdateScope = sharedPrefsStore.shouldUpdateScope
        // client credentials are sent base64-encoded without line wraps
        val base64Credentials = Base64.encodeToString(TEST_DBA_KEY.toByteArray(), Base64.NO_WRAP)
        val authString = "Bearer $base64Credentials"

        // A null stored value means no answer has been cached yet.
        if (shouldUpdateScope != null) return Success(shouldUpdateScope)

        val result = dataSource.shouldUpdateScope(authString, email)

        if (result is Success) {
            // Only successful answers are stored, so a later call retries after a failure.
            sharedPrefsStore.shouldUpdateScope = result.data
        }

        if (result is Failure) {
            // failures are returned unchanged
        }

        return result
    }

    /**
     * The data source call runs inside coroutineScope, which returns only after everything started
     * in the block has finished.
     */
    suspend fun refreshToken(refreshToken: String): Result<ConnectData> =
        coroutineScope {
            dataSource.refreshToken(
                ConnectRefreshTokenDataRequest(refreshToken)
            ).mapSuccess(RefreshTokenResultMapper)
        }

    companion object {
        /**
         * Preference key for the flag written after a successful bypass login.
         */
        private const val IS_BYPASS_USER = "IS_BYPASS_USER"
        /**
         * Credentials string that shouldUpdateScope Base64-encodes into its Bearer header.
         */
        private const val TEST_DBA_KEY = "<client-id>:<client-secret>"

        /**
         * Only the first connection entry is used. An empty list yields
         * ConnectInfoDefaults.DEFAULT, a missing name, logo or color becomes an empty string, and
         * a missing SSO flag becomes false.
         */
        private object ConnectInfoMapper : (ConnectListInfoResponse) -> ConnectInfo {
            override fun invoke(response: ConnectListInfoResponse) =
                response.connectionInfo.firstOrNull()?.run {
                    ConnectInfo(
                        organizationDomain = organizationDomain,
                        provider = provider,
                        canConnect = canConnect,
                        entityName = entityName ?: "",
                        entityLogo = entityLogo ?: "",
                        entityColor = entityColor ?: "",
                        jtConnectHasSSO = jtConnectHasSso ?: false
                    )
                } ?: ConnectInfoDefaults.DEFAULT
        }

        /**
         * Copies the snake_case response fields into the camelCase model.
         */
        private object ConnectUserInfoMapper : (ConnectUserInfoResponse) -> ConnectUserInfo {
            override fun invoke(response: ConnectUserInfoResponse) =
                ConnectUserInfo(
                    email = response.email,
                    familyName = response.family_name,
                    givenName = response.given_name
                )
        }

        /**
         * Code login, bypass login and token refresh each have their own mapper, and all three
         * call the same toConnectData conversion.
         */
        private object ConnectCodeDataMapper : (ConnectDataResponse) -> ConnectData {
            override fun invoke(response: ConnectDataResponse) = toConnectData(response)
        }

        private object BypassConnectDataMapper : (ConnectDataResponse) -> ConnectData {
            override fun invoke(response: ConnectDataResponse) = toConnectData(response)
        }

        private object RefreshTokenResultMapper : (ConnectDataResponse) -> ConnectData {
            override fun invoke(response: ConnectDataResponse) = toConnectData(response)
        }
    }
}
