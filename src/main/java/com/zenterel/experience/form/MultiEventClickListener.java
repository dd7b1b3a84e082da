/*
 * Opens the location bottom sheet when the experience form's location field is clicked. Kind 0 is
 * the one handled case: it casts target to the form binding and payload to the fragment, clears
 * focus in the form group, then shows the sheet through the activity's fragment manager under a
 * fixed tag.
 */
package com.zenterel.experience.form;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zenterel.zenterel.databinding.FragmentExperienceFormBinding;

import places.BottomSheetLocationFragment;

/**
 * The experience form's case of app.dispatch.MultiEventClickListener, copied beside the form. Case 0: the location
 * field opens the location sheet.
 */
public final class MultiEventClickListener implements View.OnClickListener {
    public final Object target;
    public final Object payload;
    public final int kind;

    public MultiEventClickListener(Object target, Object payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                FragmentExperienceFormBinding binding = (FragmentExperienceFormBinding) target;
                ExperienceFormFragment fragment = (ExperienceFormFragment) payload;
                binding.groupForm.clearFocus();
                FragmentActivity activity = fragment.getActivity();
                // A fragment that is not attached has no activity, so the click then only clears
                // focus.
                if (activity != null) {
                    new BottomSheetLocationFragment().show(activity.getSupportFragmentManager(), "BottomSheetLocationFragment");
                }
                return;
            }
        }
    }
}
