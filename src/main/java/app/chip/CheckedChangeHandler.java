/*
 * Routes checked-state changes to one of three targets chosen by kind, so one listener class
 * serves a chip, the experience form and the sign-up info screen. The constructor stores the
 * target and kind. onCheckedChanged casts target to the type that kind expects, so a mismatched
 * pair fails with a ClassCastException at the first toggle rather than at construction.
 */
package app.chip;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.widget.CompoundButton;

import app.checkable.CheckedStateListener;
import app.dispatch.ExperienceFormViewModel;
import app.experience.ExperienceFormBinding;
import app.profile.ExperienceData;
import kotlin.jvm.internal.Intrinsics;
import app.util.AppHelpers;

import com.google.android.material.chip.Chip;
import com.google.android.material.textfield.TextInputLayout;
import com.zenterel.experience.form.ExperienceFormFragment;
import com.zenterel.zenterel.R;
import com.zenterel.login.signup.info.SignUpInfoFragment;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int kind;

    @Override
    public final void onCheckedChanged(CompoundButton chip, boolean isChecked) {
        // Kind 0 first notifies the chip's CheckedStateListener and then forwards to the chip's
        // other OnCheckedChangeListener. The state listener therefore sees the change first.
        // Either listener may be absent and is then skipped.
        switch (kind) {
            case 0:
                Chip ownerChip = (Chip) target;
                CheckedStateListener<Chip> stateListener = ownerChip.j;
                if (stateListener != null) {
                    stateListener.notifyCheckedChanged();
                }
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = ownerChip.i;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(chip, isChecked);
                    return;
                }
                return;
            case 1:
                ExperienceFormFragment fragment = (ExperienceFormFragment) target;
                ExperienceFormFragment.Companion companion = ExperienceFormFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ExperienceFormViewModel viewModel = fragment.getViewModel();
                // Rebuilds the form with the new checked flag, then recomputes validity from that
                // fresh copy, so validity is based on the toggled value.
                viewModel.form = ExperienceData.copy(viewModel.form, null, null, null, null, null, null, isChecked, 255);
                viewModel.formValidState.j(AppHelpers.isComplete(viewModel.form));
                // Checking the box clears the place text, greys its end icon, clears the end time
                // and removes the field's click listener. Unchecking re-enables the place picker
                // instead.
                if (isChecked) {
                    ExperienceFormBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.placeInput.setText("");
                    TextInputLayout textInputLayout = binding.placeLayout;
                    Resources resources = fragment.getResources();
                    int color = resources.getColor(R.color.grey_500, null);
                    textInputLayout.setEndIconTintList(ColorStateList.valueOf(color));
                    fragment.getViewModel().updateEndTime(null);
                    binding.placeInput.setOnClickListener(null);
                    return;
                }
                fragment.enablePlacePicker();
                return;
            // Any kind other than 0 or 1 is treated as the sign-up info screen, and the flag is
            // pushed into its view model.
            default:
                SignUpInfoFragment fragment2 = (SignUpInfoFragment) target;
                SignUpInfoFragment.Companion companion2 = SignUpInfoFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                fragment2.getViewModel().checkedState.m(isChecked);
                return;
        }
    }

    public CheckedChangeHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
