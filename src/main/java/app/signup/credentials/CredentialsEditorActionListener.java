/*
 * Turns the keyboard's Enter key, or the IME done action when the next-step button is clickable,
 * into a click on the sign-up credentials form's next-step button.
 */
package app.signup.credentials;

import android.view.KeyEvent;
import android.widget.TextView;

import com.zenterel.login.signup.credentials.SignUpCredentialsFragment;

import kotlin.jvm.internal.Intrinsics;

import bindings.SignUpCredentialsBinding;

public final class CredentialsEditorActionListener implements TextView.OnEditorActionListener {
    public final SignUpCredentialsBinding binding;

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        SignUpCredentialsBinding this_with = binding;
        SignUpCredentialsFragment.Companion companion = SignUpCredentialsFragment.Companion;
        Intrinsics.checkNotNullParameter(this_with, "$this_with");
        boolean z = false;
        // Enter key, or the IME "done" action while the submit button is active
        if ((keyEvent != null && keyEvent.getKeyCode() == 66) || (i == 6 && this_with.fgSignUpBtnNextStep.isClickable())) {
            z = true;
        }
        if (z) {
            this_with.fgSignUpBtnNextStep.performClick();
            // Both paths return false, so the editor action is never reported as consumed and the
            // view's default handling still runs.
            return false;
        }
        return false;
    }

    public CredentialsEditorActionListener(SignUpCredentialsBinding binding) {
        this.binding = binding;
    }
}
