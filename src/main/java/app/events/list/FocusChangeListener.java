/*
 * Reacts to focus changes on login screens by hiding the soft keyboard when a field loses focus.
 * Gaining focus never triggers any action beyond updating the sign-up flag. On sign-up, each
 * change also updates a username-unfocused flag on the fragment, and losing focus notifies the
 * view model.
 */
package app.events.list;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.util.AppHelpers;
import app.ui.binding2.FormBinding;
import kotlin.jvm.internal.Intrinsics;
import resources.ResourceHelper;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenterel.zenterel.R;
import com.zenterel.login.signin.SignInFragment;
import com.zenterel.login.signup.credentials.SignUpCredentialsFragment;

/**
 * One focus listener serves two fragments: type 1 SignInFragment, and any other type is treated as
 * SignUpCredentialsFragment. The event list's type 0 stands beside its screen, in com.zenterel.events.list.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    // Selects which fragment's focus handling runs
    public final int type;
    /**
     * Cast when a focus change happens, not when the listener is built, so a mismatch between type
     * and fragment class surfaces only on the first focus change.
     */
    public final Fragment fragment;

    public FocusChangeListener(Fragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        Fragment fragment = this.fragment;
        switch (this.type) {
            case 1:
                SignInFragment signInFragment = (SignInFragment) fragment;
                SignInFragment.Companion companion2 = SignInFragment.Companion;
                Intrinsics.checkNotNullParameter(signInFragment, "this$0");
                // Only losing focus (z false) hides the keyboard. Gaining focus returns without
                // doing anything.
                if (!z) {
                    AppHelpers.hideKeyboard(signInFragment);
                    return;
                }
                return;
            default:
                SignUpCredentialsFragment signUpCredentialsFragment = (SignUpCredentialsFragment) fragment;
                SignUpCredentialsFragment.Companion companion3 = SignUpCredentialsFragment.Companion;
                Intrinsics.checkNotNullParameter(signUpCredentialsFragment, "this$0");
                // Written on every change, true when focus leaves and false when it returns. It is
                // set before onUsernameFocusLost runs.
                signUpCredentialsFragment.usernameUnfocused = !z;
                if (!z) {
                    AppHelpers.hideKeyboard(signUpCredentialsFragment);
                    signUpCredentialsFragment.getViewModel().onUsernameFocusLost();
                    return;
                }
                return;
        }
    }
}
