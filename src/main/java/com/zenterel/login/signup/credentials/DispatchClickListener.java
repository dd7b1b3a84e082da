/*
 * On a click with kind 1, reads the username and password inputs from the credentials fragment's
 * view model. Only when both are non-null and non-empty does it navigate, through the shared
 * navigator, to the sign-up info step. That step receives them as e-mail and password, with the
 * fragment's school. An empty or missing field makes the click do nothing.
 */
package com.zenterel.login.signup.credentials;

import android.view.View;
import app.signup.credentials.SignUpCredentialsDirections;
import app.util.AppHelpers;
import com.zenterel.core.entities.School;
import java.util.ArrayList;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import screens.ScreenNavigator;

/**
 * The credentials screen's click, moved from app.ui.listeners.DispatchClickListener (its case 1): on to the personal
 * info step with the e-mail and password typed.
 */
public final class DispatchClickListener implements View.OnClickListener {

    public final Object target;

    public final int kind;

    public DispatchClickListener(Object receiver, int kind) {
        this.kind = kind;
        this.target = receiver;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 1 sets allFilled and filledFields.
        boolean allFilled = false;
        String[] filledFields = null;
        switch (this.kind) {
            case 1:
                SignUpCredentialsFragment signUpFragment = (SignUpCredentialsFragment) this.target;
                Intrinsics.checkNotNullParameter(signUpFragment, "this$0");
                String[] fields = {signUpFragment.getViewModel().getUsernameInput().getValue(), signUpFragment.getViewModel().getPasswordInput().getValue()};
                int length = fields.length;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        allFilled = true;
                        break;
                    } else if (!((fields[index] == null || !(fields[index].length() > 0)) ? false : true)) {
                        break;
                    } else {
                        index++;
                    }
                }
                if (allFilled) {
                    filledFields = fields;
                }
                if (filledFields != null) {
                    // Both entries are non-null here, so the filtered list holds two items: index
                    // 0 is the username passed as e-mail and index 1 is the password.
                    ArrayList arrayList = new ArrayList();
                    ArraysKt.filterNotNullTo(filledFields, arrayList);
                    ScreenNavigator navigator = AppHelpers.getSharedViewModel(signUpFragment);
                    String email = (String) arrayList.get(0);
                    String password = (String) arrayList.get(1);
                    School school = signUpFragment.school;
                    // If the school was never set, an uninitialized-property exception is thrown
                    // instead of navigating.
                    if (school == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("school");
                        throw null;
                    }
                    navigator.navigateWithDirections(new SignUpCredentialsDirections.ActionSignUpCredentialsFragmentToSignUpInfoFragment(email, password, school, false, null, null, null));
                    return;
                }
                return;
        }
    }
}
