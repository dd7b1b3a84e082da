/*
 * Handles a tap on the edit profile form's graduation year field. It moves focus to the form
 * container, hides the keyboard and any success snackbar, then opens a year picker preset to the
 * view model's study year when one is set. Target must be the form binding and payload the
 * fragment; only type 6 acts.
 */
package com.zenterel.profile.editing;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.savedjob.ui.YearPickerDialogFragment;
import app.ui.CustomSnackBar;
import app.util.AppHelpers;

import com.zenterel.zenterel.databinding.ProfileFormBinding;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * The edit profile screen's branch of app.dispatch.MultiEventClickListener, moved beside the screen: type 6, the
 * graduation year field opens the year picker.
 */
public final class MultiEventClickListener implements View.OnClickListener {
    public final Object target;
    public final Object payload;
    public final int type;

    public MultiEventClickListener(Object target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        // Types other than 6 do nothing.
        switch (type) {
            case 6:
                {
                    ProfileFormBinding binding = (ProfileFormBinding) target;
                    EditProfileFragment fragment = (EditProfileFragment) payload;
                    EditProfileFragment.Companion companion = EditProfileFragment.Companion;
                    Intrinsics.checkNotNullParameter(binding, "$this_with");
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    binding.fgEditProfileContainer.requestFocus();
                    AppHelpers.hideKeyboard(fragment);
                    CustomSnackBar bar = fragment.getSuccessSnackbar();
                    if (bar != null) {
                        bar.dismiss();
                    }
                    FragmentManager supportFragmentManager = fragment.requireActivity().getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "requireActivity().supportFragmentManager");
                    // The study year is read once, at the moment of the tap; null means none is
                    // set. With 2023 stored, the bundle carries selected_year 2023.
                    Number number = (Integer) fragment.getViewModel().getStudyYear().getValue();
                    // The companion is only checked for null; the dialog itself is built with its
                    // no-argument constructor.
                    Objects.requireNonNull(YearPickerDialogFragment.Companion);
                    DialogFragment dialog = new YearPickerDialogFragment();
                    Bundle bundle = new Bundle();
                    // With no year chosen the picker gets no arguments, so it opens on the current year.
                    if (number != null) {
                        bundle.putInt("selected_year", number.intValue());
                        dialog.setArguments(bundle);
                    }
                    // The picker goes on the activity's fragment manager under the tag
                    // "EditProfileFragment".
                    dialog.show(supportFragmentManager, "EditProfileFragment");
                    return;
                }
        }
    }
}
