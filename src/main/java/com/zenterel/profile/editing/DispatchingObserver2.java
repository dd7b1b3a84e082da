/*
 * Shows or clears the last name's format error when type is 10. target is the form binding, and
 * each observed value is a Boolean.
 */
package com.zenterel.profile.editing;

import androidx.lifecycle.Observer;

import app.legal.FormatErrorKt;

import com.google.android.material.textfield.TextInputLayout;
import com.zenterel.zenterel.databinding.ProfileFormBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * The edit profile screen's branch of app.observers.DispatchingObserver2, moved beside the screen: type 10, the
 * last name's format error.
 */
public final class DispatchingObserver2 implements Observer {
    public final Object target;
    public final int type;

    public DispatchingObserver2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 10: {
                ProfileFormBinding profileFormBinding = (ProfileFormBinding) target;
                // A null value throws a NullPointerException at the unboxing call below.
                Boolean bool2 = (Boolean) value;

                EditProfileFragment.Companion companion11 = EditProfileFragment.Companion;
                Intrinsics.checkNotNullParameter(profileFormBinding, "$this_with");
                TextInputLayout textInputLayout2 = profileFormBinding.fgEditProfileTilLastname;
                Intrinsics.checkNotNullExpressionValue(textInputLayout2, "fgEditProfileTilLastname");
                // The value is negated, so true clears the error and false shows it.
                FormatErrorKt.setFormatError(textInputLayout2, !bool2.booleanValue());
                return;
            }
        }
    }
}
