/*
 * Observes an Integer graduation year and mirrors it into the edit profile form's graduation
 * field, with payload holding the form binding; kind does not change what happens.
 */
package com.zenterel.profile.editing;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.zenterel.zenterel.databinding.ProfileFormBinding;

/**
 * The edit profile screen's branch of app.home.FragmentObserver (which the screen imports as HomeFragmentObserver),
 * moved beside the screen: the graduation year shown in its field.
 */
public final class HomeFragmentObserver implements Observer {
    public final int kind;
    public final Fragment fragment;
    public final Object payload;

    public HomeFragmentObserver(Fragment fragment, Object payload, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.payload = payload;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // The switch has only a default label, so every value of kind runs this branch.
        switch (this.kind) {
            default:
                EditProfileFragment editProfileFragment = (EditProfileFragment) this.fragment;
                ProfileFormBinding profileFormBinding = (ProfileFormBinding) this.payload;
                // The value is unboxed below without a null check, so the observed value must
                // never be null.
                Integer num = (Integer) obj;
                EditProfileFragment.Companion companion2 = EditProfileFragment.Companion;
                // Only a positive year is shown: 2024 shows "2024", while 0 or a negative value
                // empties the field.
                if (num.intValue() > 0) {
                    profileFormBinding.fgEditProfileEtGraduation.setText(String.valueOf(num.intValue()));
                    return;
                } else {
                    profileFormBinding.fgEditProfileEtGraduation.setText("");
                    return;
                }
        }
    }
}
