/*
 * Observes two Boolean streams from the sign-up credentials screen and sets the format-error flag
 * on the matching input layout. Kind 0 handles the password layout, and any other kind handles the
 * username layout. The flag combines the emitted value with fragment fields read at the moment of
 * emission, so later changes to those fields take effect only on the next emission.
 */
package app.signup.credentials;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputLayout;
import com.zenterel.login.signup.credentials.SignUpCredentialsFragment;

import app.legal.FormatErrorKt;

import kotlin.jvm.internal.Intrinsics;

import bindings.SignUpCredentialsBinding;

public final class CredentialsValidationObserver implements Observer {
    public final SignUpCredentialsBinding binding;
    public final int kind;
    public final SignUpCredentialsFragment fragment;

    @Override
    public final void onChanged(Object object) {
        int i = kind;
        // z2 is never reassigned, so each ternary below reduces to a plain AND of its conditions.
        boolean z2 = true;
        switch (i) {
            case 0: {
                SignUpCredentialsBinding this_with = binding;
                SignUpCredentialsFragment this$0 = fragment;
                Boolean isPasswordValid = (Boolean) object;
                SignUpCredentialsFragment.Companion companion = SignUpCredentialsFragment.Companion;
                Intrinsics.checkNotNullParameter(this_with, "$this_with");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                TextInputLayout textInputLayout = this_with.fgSignUpTiPassword;
                Intrinsics.checkNotNullExpressionValue(textInputLayout, "fgSignUpTiPassword");
                // A null emission fails this check and throws before the layout is touched.
                Intrinsics.checkNotNullExpressionValue(isPasswordValid, "it");
                // The flag is true only when the emitted value, isPasswordValid and
                // isUsernameValid are all true. For example, emitting true while isUsernameValid
                // is false passes false.
                FormatErrorKt.setFormatError(textInputLayout, (!isPasswordValid.booleanValue() || !this$0.isPasswordValid || !this$0.isUsernameValid) ? false : z2);
                return;
            }
            default: {
                SignUpCredentialsBinding this_with2 = binding;
                SignUpCredentialsFragment this$02 = fragment;
                Boolean isUsernameValid = (Boolean) object;
                SignUpCredentialsFragment.Companion companion2 = SignUpCredentialsFragment.Companion;
                Intrinsics.checkNotNullParameter(this_with2, "$this_with");
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                TextInputLayout textInputLayout2 = this_with2.fgSignUpTiUsername;
                Intrinsics.checkNotNullExpressionValue(textInputLayout2, "fgSignUpTiUsername");
                Intrinsics.checkNotNullExpressionValue(isUsernameValid, "it");
                boolean booleanValue = isUsernameValid.booleanValue();
                // The flag is true only when the emitted value is true and hasUsernameFocusChanged
                // is set. Until that flag is set, an emission of true still passes false.
                FormatErrorKt.setFormatError(textInputLayout2, (!booleanValue || !this$02.hasUsernameFocusChanged) ? false : z2);
                return;
            }
        }
    }

    public CredentialsValidationObserver(SignUpCredentialsBinding signUpCredentialsBinding, SignUpCredentialsFragment signUpCredentialsFragment, int i) {
        this.kind = i;
        this.binding = signUpCredentialsBinding;
        this.fragment = signUpCredentialsFragment;
    }
}
