/*
 * Takes Boolean emissions for the edit profile form and, for type 11, passes each one to the
 * form's confirm button as its enabled state; other types ignore every emission.
 */
package com.zenterel.profile.editing;

import androidx.lifecycle.Observer;

import com.zenterel.uicommon.customview.MainButtonView;
import com.zenterel.zenterel.databinding.ProfileFormBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * The edit profile screen's branch of app.observers.DispatchingObserver, moved beside the screen: type 11, the save
 * button enabled while the form can be submitted.
 */
public final class DispatchingObserver implements Observer {
    public final Object target;
    /**
     * Selects the switch branch. Only 11 acts.
     */
    public final int type;

    public DispatchingObserver(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (type) {
            case 11: {
                EditProfileFragment fragment = (EditProfileFragment) target;
                Boolean it = (Boolean) obj;
                EditProfileFragment.Companion companion = EditProfileFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ProfileFormBinding binding = fragment.binding;
                // A null binding throws here, before the button is read.
                Intrinsics.checkNotNull(binding);
                MainButtonView saveButton = binding.fgEditProfileBtConfirm;
                // A null emission throws here, so the button never gets a null state.
                Intrinsics.checkNotNullExpressionValue(it, "it");
                saveButton.setEnabledState(it);
                break;
            }
        }
    }
}
