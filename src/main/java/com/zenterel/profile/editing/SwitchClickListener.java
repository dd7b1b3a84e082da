/*
 * Empties the first name field when its clear icon is tapped and passes the now empty text to the
 * view model, so the view model's first name matches the field. Target is the form binding and
 * payload the fragment; only type 4 acts.
 */
package com.zenterel.profile.editing;

import android.text.Editable;
import android.view.View;

import com.zenterel.zenterel.databinding.ProfileFormBinding;

/**
 * The edit profile screen's branch of app.ui.clicks.SwitchClickListener, moved beside the screen: type 4, the
 * first name's clear icon.
 */
public final class SwitchClickListener implements View.OnClickListener {
    public final Object target;
    public final Object payload;
    public final int type;

    public SwitchClickListener(Object target, Object payload, int type) {
        this.target = target;
        this.payload = payload;
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        // Types other than 4 do nothing.
        switch (type) {
            case 4: {
                ProfileFormBinding binding = (ProfileFormBinding) this.target;
                EditProfileFragment fragment = (EditProfileFragment) this.payload;
                EditProfileFragment.Companion companion = EditProfileFragment.Companion;
                Editable text = binding.fgEditProfileEtFirstname.getText();
                // With a null Editable nothing is cleared and the view model is not told.
                if (text != null) {
                    text.clear();
                    // The clear runs first, so the text passed here is always "".
                    fragment.getViewModel().onFirstNameChanged(text.toString());
                }
                break;
            }
        }
    }
}
