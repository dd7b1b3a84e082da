/*
 * Wraps AccountManager around a single app account. registerAccount removes every account of the
 * configured type, adds one named by a string resource and stores an auth token and an optional
 * refresh token. fetchAuthToken reads the token back, peeking first and otherwise asking
 * AccountManager with a 100 ms wait. refreshCredentials invalidates the current token and stores
 * new ones, and logOut removes the accounts, clears cookie preferences and resets the in-memory
 * account and cachedToken. Most AbstractAccountAuthenticator callbacks return null;
 * getAccountRemovalAllowed returns a result.
 */
package com.zenterel.core.authentication

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.accounts.AuthenticatorException
import android.accounts.OperationCanceledException
import android.content.Context
import android.os.Bundle
import android.os.RemoteException
import com.zenterel.zenterel.R
import extensions.hasValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import logging.Logger
import org.koin.core.component.KoinComponent
import results.Failure
import results.Outcome
import results.Success
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Manages interactions between [UserService] interface and the [AccountManager].
 */
class UserAuthenticator(private val context: Context) :
    AbstractAccountAuthenticator(context), KoinComponent {

    /**
     * Set by registerAccount and cleared by logOut; while set, getAccount returns it without querying AccountManager.
     */
    private var account: Account? = null

    /**
     * These four keys are read lazily from string resources and used as the account name, the
     * account type, the refresh-token user-data key and the auth token type.
     */
    private val usernameKey by lazy { context.getString(R.string.username) }
    private val tokenTypeKey by lazy { context.getString(R.string.token_type) }
    val refreshTokenKey by lazy { context.getString(R.string.key_refresh_token) }
    private val authTokenTypeKey by lazy { context.getString(R.string.key_auth_token) }

    val accountManager: AccountManager = AccountManager.get(context)

    /**
     * Because cachedToken lives in the companion object, every instance in the process shares it;
     * it is reset to "" on storage failure and on logout.
     */
    companion object {
        @JvmStatic
        private var cachedToken: String = ""
    }

    /**
     * This callback and the others up to hasFeatures do no work and return null.
     */
    override fun addAccount(
        response: AccountAuthenticatorResponse?,
        accountType: String?,
        authTokenType: String?,
        requiredFeatures: Array<String>?,
        options: Bundle?
    ): Bundle? = null

    override fun getAuthToken(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ): Bundle? = null

    override fun getAuthTokenLabel(authTokenType: String?): String? = null

    override fun confirmCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        options: Bundle?
    ): Bundle? = null

    override fun updateCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ): Bundle? = null

    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle? = null

    override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<String>?): Bundle? = null

    override fun getAccountRemovalAllowed(
        response: AccountAuthenticatorResponse?,
        account: Account?
    ): Bundle = Bundle().apply {
        // Removal is always allowed, which lets removeAllAccounts delete accounts of this type.
        putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true)
    }

    /**
     * get account through account type
     *
     * @return account
     */
    fun getAccount(): Account? = this.account ?: run {
        // Reached only when no account is remembered. The result is not stored in the account
        // field, so each such call queries AccountManager again.
        val type = accountType

        val availableAccounts = accountManager.getAccountsByType(type)
        // With several accounts the first in AccountManager's order wins; with none the result is
        // null, which later AccountManager calls reject with IllegalArgumentException.
        if (availableAccounts.isNotEmpty()) availableAccounts.first() else null
    }

    /**
     * Fetch stored token from AccountManager
     * @return authToken – The authentication token of the account.(or null value)
     */
    fun fetchAuthToken(): String? {
        val peekedToken: String? = try {
            // peekAuthToken only reads a token that is already stored and never prompts the user;
            // a null account ends up in the catch below.
            accountManager.peekAuthToken(getAccount(), authTokenKey)
        } catch (t: IllegalArgumentException) {
            Logger.warn(" Could not retrieve token due to : $t")
            null
        }
        // A token counts as present when hasValue accepts it; it is then copied into cachedToken
        // and returned without touching the slower path.
        return if (peekedToken.hasValue()) {
            Logger.debug("AuthToken retrieved from cache")
            cachedToken = peekedToken!!
            peekedToken
        } else {
            try {
                // runBlocking blocks the calling thread while the future waits at most 100 ms on
                // the IO dispatcher; a timeout surfaces as OperationCanceledException. The false
                // argument asks AccountManager not to raise a notification.
                val blockingResult = runBlocking(Dispatchers.IO) {
                    accountManager.getAuthToken(getAccount(), authTokenKey, null, false, null, null)
                        .getResult(100, TimeUnit.MILLISECONDS)
                }

                // If the result bundle has no KEY_AUTHTOKEN, null is returned and cachedToken
                // keeps its previous value.
                cachedToken = blockingResult.getString(AccountManager.KEY_AUTHTOKEN) ?: return null
                cachedToken
            } catch (t: OperationCanceledException) {
                Logger.warn("Token recovery failed due to : $t}")
                null
            } catch (t: IOException) {
                Logger.warn("Token recovery  : $t")
                null
            } catch (t: AuthenticatorException) {
                Logger.warn("Token recovery failed due to : $t")
                null
            } catch (t: IllegalArgumentException) {
                Logger.warn("Token recovery failed due to : $t")
                null
            }
        }
    }

    /**
     * Add an account to AccountManager
     * @param authToken: the token to store
     * @param refreshToken: the refreshToken to store
     * @return [Success] or a [Failure]
     */
    fun registerAccount(authToken: String, refreshToken: String?): Outcome = try {
        // Existing accounts of this type are removed first, so the new account replaces them.
        removeAllAccounts()
        // Add account
        account = Account(username, accountType)
        // The account gets no password and no user data here; the tokens are attached by
        // storeCredentials next.
        accountManager.addAccountExplicitly(account, null, null)
        // Register AuthToken & RefreshToken
        storeCredentials(authToken, refreshToken)
        Success
    } catch (exception: NullAccountTypeException) {
        Logger.error(" Could not add account explicitly due to : $exception")
        Failure(exception.toString())
    } catch (exception: AccountManagerSystemServerException) {
        Logger.error(" Could not add account explicitly due to : $exception")
        Failure(exception.toString())
    } catch (exception: IllegalArgumentException) {
        Logger.error(" Could not add account explicitly due to : $exception")
        Failure(exception.toString())
    } catch (exception: RuntimeException) {
        Logger.error(" Could not add account explicitly due to : $exception")
        Failure(exception.toString())
    } catch (t: Exception) {
        Logger.error(" Could not add account explicitly due to : $t")
        Failure(t.toString())
    }

    /**
     * Logout from account
     * @return Boolean
     */
    fun logOut(): Boolean = try {
        // Remove accounts
        removeAllAccounts()
        // Remove shared preferences (cookies)
        val sharedPref = context.getSharedPreferences("jt_cookie_persistence", Context.MODE_PRIVATE)
        // apply() writes asynchronously, so the cleared cookies may not be on disk yet when logOut
        // returns true.
        sharedPref.edit().clear().apply()
        // Clear local cache token
        cachedToken = ""
        // Clearing the field makes the next getAccount query AccountManager instead of returning
        // the removed account.
        account = null
        true
    } catch (t: Exception) {
        Logger.error("LogOut: Impossible to remove account due to $t")
        false
    }

    /**
     * Delete all accounts of the account type
     */
    private fun removeAllAccounts() {
        // The Boolean returned by removeAccountExplicitly is ignored, so a failed removal is not
        // reported.
        val availableAccounts = accountManager.getAccountsByType(accountType)
        for (availableAccount in availableAccounts) {
            accountManager.removeAccountExplicitly(availableAccount)
        }
    }

    /**
     * These wrappers let callers tell storage failures apart from other exceptions of the same
     * base type.
     */
    inner class NullAccountTypeException(exception: IllegalArgumentException) :
        IllegalArgumentException(exception)

    /**
     * Only the message and cause of the wrapped exception are kept, not the exception itself.
     */
    inner class AccountManagerSystemServerException(exception: RuntimeException) :
        RuntimeException(exception.message, exception.cause)

    /**
     * Store authToken and refreshtoken in the accountManager
     * @param authToken: the authentication token
     * @param refreshToken: a refreshToken
     */
    private fun storeCredentials(authToken: String, refreshToken: String?) {
        /**
         * IllegalArgumentException is caught before RuntimeException because it is a subclass;
         * either way cachedToken is reset to "" before rethrowing.
         */
        try {
            // Store AuthToken
            accountManager.setAuthToken(getAccount(), authTokenKey, authToken)
            // Store RefreshToken if not null
            refreshToken?.let {
                // A null refreshToken leaves any previously stored refresh token in place.
                accountManager.setUserData(getAccount(), refreshTokenKey, it)
            }
            // Update cache
            cachedToken = authToken
        } catch (exception: IllegalArgumentException) {
            cachedToken = ""
            throw NullAccountTypeException(exception)
        } catch (exception: RuntimeException) {
            cachedToken = ""
            throw AccountManagerSystemServerException(exception)
        }
    }

    /**
     * Invalidate the stored token, then store token and refreshToken in the accountManager
     * @param token: the authentication token
     * @param refreshToken: refreshToken
     */
    fun refreshCredentials(token: String, refreshToken: String?) = try {
        // Invalidate stored tokenId
        accountManager.invalidateAuthToken(
            accountType,
            fetchAuthToken()
        )

        // Store new token
        storeCredentials(token, refreshToken)
        // This line is reached only when invalidating the previously fetched token and storing the
        // new pair both succeed.
        Logger.debug("Credentials updated")
    } catch (exception: NullAccountTypeException) {
        // Failures are only logged, so callers get no signal that the update did not happen.
        Logger.warn(" Could not update credentials due to : $exception")
    } catch (exception: AccountManagerSystemServerException) {
        Logger.warn(" Could not update credentials due to : $exception")
    } catch (exception: IllegalArgumentException) {
        Logger.warn(" Could not update credentials due to : $exception")
    } catch (exception: RemoteException) {
        Logger.warn(" Could not update credentials due to : $exception")
    }

    /**
     * Get username
     */
    private val username: String
        get() = usernameKey

    /**
     * Get account type
     */
    private val accountType: String
        get() = tokenTypeKey

    /**
     * Get authTokenKey
     */
    private val authTokenKey: String
        get() = authTokenTypeKey
}
