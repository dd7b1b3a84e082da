package com.zenterel.login

import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.api.OneTimeValue
import app.api.Result
import app.di.LoadingCredentialsFragmentDirections
import app.di.LoadingCredentialsViewModel
import app.errors2.ConfirmAccountError
import app.errors2.EmptyFieldsError
import app.util.AppHelpers
import com.zenterel.core.LogOutActivity
import com.zenterel.zenterel.R

/**
 * Where the log-in goes from its result (case 4 of app/observers/DispatchingObserver, which stays out of the build
 * with the other screens it serves): an unconfirmed e-mail to mail validation, a Connect account without a profile
 * (or an incomplete one) to sign-up info, a complete profile to home (the main screen told first), any other failure
 * of a code's log-in through the log-out page.
 */
class LoadingCredentialsStateObserver(
    private val fragment: LoadingCredentialsFragment,
) : Observer<OneTimeValue<Result<LoadingCredentialsViewModel.UiState>>> {
    override fun onChanged(value: OneTimeValue<Result<LoadingCredentialsViewModel.UiState>>) {
        val result = value.consume() ?: return
        val navController = fragment.findNavController()
        when (result) {
            is ConfirmAccountError -> navController.navigate(
                LoadingCredentialsFragmentDirections.ActionLoadingCredentialsFragmentToMailValidationFragment(false, null)
            )
            is EmptyFieldsError -> fragment.navigateWithCredentials(null)
            // Any other failure of a code's log-in goes through the log-out page (request 1), whose result the
            // fragment handles.
            is Result.Failure -> fragment.arguments?.getString("token")?.let { token ->
                val intent = Intent(fragment.requireContext(), LogOutActivity::class.java)
                fragment.startActivityForResult(intent.putExtra("DISCONNECTION_URL_KEY", token.toUri().toString()), 1)
            }
            is Result.Success -> {
                AppHelpers.notifyActivity(fragment)
                when (val state = result.data) {
                    is LoadingCredentialsViewModel.UiState.ConnectInfo -> fragment.navigateWithCredentials(state.connectUserInfo)
                    is LoadingCredentialsViewModel.UiState.ProfileInfo ->
                        if (state.profile.isFullySignedUp) {
                            navController.navigate(Uri.parse(fragment.getString(R.string.deeplink_to_home)))
                        } else {
                            navController.navigate(
                                LoadingCredentialsFragmentDirections.actionLoadingCredentialsFragmentToSignUpInfoFragment(
                                    state.profile.email, "", state.profile.school, true, null, null, null
                                )
                            )
                        }
                }
            }
            else -> Unit
        }
    }
}
