/*
 * Handles the last name's clear icon when type is 7. target is the form binding and payload the
 * fragment. The click empties the last name field and hands the now-empty text to the view model's
 * onLastNameChanged.
 */
package com.zenterel.profile.editing;

import android.text.Editable;
import android.view.View;

import com.zenterel.zenterel.databinding.ProfileFormBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * The edit profile screen's branch of app.click.ClickHandler, moved beside the screen: type 7, the last name's
 * clear icon.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final Object payload;
    public final int type;

    public ClickHandler(Object target, Object payload, int type) {
        this.target = target;
        this.payload = payload;
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 7:
                // Any type other than 7 does nothing.
                ProfileFormBinding formBinding = (ProfileFormBinding) target;
                EditProfileFragment editFragment = (EditProfileFragment) payload;
                EditProfileFragment.Companion companion4 = EditProfileFragment.Companion;
                Intrinsics.checkNotNullParameter(formBinding, "$this_with");
                Intrinsics.checkNotNullParameter(editFragment, "this$0");
                Editable text2 = formBinding.fgEditProfileEtLastname.getText();
                // A null Editable skips both the clearing and the view model update.
                if (text2 != null) {
                    text2.clear();
                    // Clearing the Editable in place means toString gives an empty string, which
                    // is what the view model receives.
                    editFragment.getViewModel().onLastNameChanged(text2.toString());
                    return;
                }
                return;
        }
    }
}
