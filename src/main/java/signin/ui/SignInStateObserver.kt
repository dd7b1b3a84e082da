package signin.ui

import android.net.Uri
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.Observer
import app.api.OneTimeValue
import app.api.Result
import app.di.EmailPreferences
import app.errors2.CredentialsError
import app.errors2.EmailNotFoundError
import logging.Logger
import app.model.ConnectInfo
import com.zenterel.login.signin.SignInFragment
import com.zenterel.zenterel.R
import java.util.UUID

/**
 * The sign-in screen's reaction to the e-mail and password steps (case 5 of app/events/list/DispatchObserver, which
 * stays out of the build with the other screens it serves): a school that signs in through Connect opens Connect's
 * sign-in page in a Custom Tab, which comes back by the companyapp://connect_signin link; a running step shows the
 * button's loader; a failure shows its message.
 */
class SignInStateObserver(private val fragment: SignInFragment) : Observer<OneTimeValue<Result<ConnectInfo>>> {
    override fun onChanged(value: OneTimeValue<Result<ConnectInfo>>) {
        val result = value.consume() ?: return
        val binding = fragment.binding ?: return
        when (result) {
            is Result.Success -> {
                val connectInfo = result.data
                val username = fragment.viewModel.email.value
                if (username.isNullOrEmpty()) return
                val builder = Uri.parse("https://connect.example/").buildUpon()
                // The "sso" path segment is added only when the school signs in through its own provider.
                if (connectInfo.jtConnectHasSSO) builder.appendPath("sso")
                // A new state for each request, kept until the redirect brings it back with the code.
                val state = UUID.randomUUID().toString()
                EmailPreferences.sharedPreferences.edit().putString("CONNECT_STATE", state).apply()
                val uri = builder.appendQueryParameter("client_id", "YOUR_CLIENT_ID")
                    .appendQueryParameter("response_type", "code")
                    .appendQueryParameter("scope", "openid profile email urn:connect:example:com:organization")
                    .appendQueryParameter("redirect_uri", "companyapp://connect_signin")
                    .appendQueryParameter("state", state)
                    .appendQueryParameter("access_type", "offline")
                    .appendQueryParameter("login_hint", username)
                    .appendQueryParameter("organization_domain", connectInfo.organizationDomain)
                    .appendQueryParameter("entity_color", connectInfo.entityColor)
                    .appendQueryParameter("entity_name", connectInfo.entityName)
                    .appendQueryParameter("entity_logo", connectInfo.entityLogo).build()
                try {
                    CustomTabsIntent.Builder().build().launchUrl(fragment.requireContext(), uri)
                } catch (e: Exception) {
                    binding.fgSignInTvErrorCredential.text = fragment.getString(R.string.technical_error_message)
                    Logger.error(e)
                }
            }
            // Empty means a request is running: the button shows its loader, and an earlier error is hidden.
            is Result.Empty -> {
                binding.fgSignInBtnLogin.showLoading()
                binding.fgSignInTvErrorCredential.visibility = View.GONE
            }
            is CredentialsError -> fragment.showLoginError(ShowInvalidPasswordError(binding, fragment))
            is EmailNotFoundError -> fragment.showLoginError(ShowInvalidEmailError(binding, fragment))
            else -> fragment.showLoginError(ShowTechnicalError(binding, fragment))
        }
    }
}
