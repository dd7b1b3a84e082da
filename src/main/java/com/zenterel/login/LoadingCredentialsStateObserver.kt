package com.zenterel.login

import android.net.Uri
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.api.OneTimeValue
import app.api.Result
import app.di.LoadingCredentialsFragmentDirections
import app.di.LoadingCredentialsViewModel
import app.errors2.ConfirmAccountError
import app.errors2.EmptyFieldsError
import com.zenterel.zenterel.R

/**
 * Where the log-in goes from its result (case 4 of app/observers/DispatchingObserver, which stays out of the build
 * with the other screens it serves): an unconfirmed e-mail to mail validation, a Connect account without a profile
 * (or an incomplete one) to sign-up info, a complete profile to home.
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
            is Result.Success -> when (val state = result.data) {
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
            else -> Unit
        }
    }
}
