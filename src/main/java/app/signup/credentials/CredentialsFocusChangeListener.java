/*
 * Handles focus changes in two unrelated places, with kind choosing which. Kind 0 belongs to the
 * sign-up credentials fragment. When the field loses focus, it hides the keyboard and validates
 * through the view model. If the input is valid, it launches an email-existence check; otherwise
 * it sets emailExistsLive to true directly. Any other kind forwards the view and focus flag to a
 * static method on TVPreferencesDialogActivity.
 */
package app.signup.credentials;

import android.view.View;

import app.util.AppHelpers;

import com.zenterel.login.signup.credentials.SignUpCredentialsFragment;

import runtime.Intrinsics;

import app.deeplink2.LaunchViewModel;

import io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity;

public final class CredentialsFocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object host;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0: {
                SignUpCredentialsFragment this$0 = (SignUpCredentialsFragment) host;
                SignUpCredentialsFragment.Companion companion = SignUpCredentialsFragment.Companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Gaining focus does nothing; all work happens when focus is lost.
                if (!hasFocus) {
                    AppHelpers.hideKeyboard(this$0);
                    SignUpCredentialsViewModel viewModel = this$0.getViewModel();
                    boolean valid = viewModel.isValid();
                    // validLive receives the inverse of the result, so it holds true when the
                    // input is invalid.
                    viewModel.validLive.m(!valid);
                    if (valid) {
                        // The check runs as VerifyEmailExistsCoroutine on the view model's own
                        // dispatcher, with its exception handler.
                        LaunchViewModel.launchJob$default(viewModel, null, viewModel.dispatcher, viewModel.exceptionHandler, new VerifyEmailExistsCoroutine(viewModel, null), 1, null);
                        return;
                    } else {
                        viewModel.emailExistsLive.m(Boolean.TRUE);
                        return;
                    }
                }
                return;
            }
            default:
                // Here host must be a TVPreferencesDialogActivity, or the cast throws.
                TVPreferencesDialogActivity.u((TVPreferencesDialogActivity) host, view, hasFocus);
                return;
        }
    }

    public CredentialsFocusChangeListener(Object object, int n) {
        this.kind = n;
        this.host = object;
    }
}
