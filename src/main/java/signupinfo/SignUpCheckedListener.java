/*
 * One toggle listener class serves two sign-up switches, and the constructor's which value decides
 * how the target is used.
 */
package signupinfo;

import android.widget.CompoundButton;

import com.zenterel.login.signup.info.SignUpInfoFragment;

import kotlin.jvm.functions.Function1;

public final class SignUpCheckedListener implements CompoundButton.OnCheckedChangeListener {
    // Selects which of the listener's actions runs.
    public final int which;
    public final Object target;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (which) {
            case 0:
                {
                    // Case 0 expects the target to be the sign-up fragment and stores the checked
                    // state as the phone number consent.
                    SignUpInfoFragment fragment = (SignUpInfoFragment) this.target;
                    fragment.getViewModel().phoneNumberConsent.setValue(isChecked);
                    return;
                }
            default:
                {
                    // Any other which value treats the target as a one-argument function and
                    // passes it the boxed checked state.
                    Function1 onSwitch = (Function1) this.target;
                    onSwitch.invoke(isChecked);
                    return;
                }
        }
    }

    public SignUpCheckedListener(Object target, int which) {
        this.which = which;
        this.target = target;
    }
}
