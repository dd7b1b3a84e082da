/*
 * Handles a tap on the edit profile form's school field. It moves focus to the form container,
 * hides the keyboard and any success snackbar, then opens the school bottom sheet, whose selection
 * goes to a SchoolSelectedHandler bound to the fragment. Target must be the form binding and
 * payload the fragment; only type 5 acts.
 */
package com.zenterel.profile.editing;

import android.view.View;

import app.profile.editing.SchoolSelectedHandler;
import app.school.dialog.SchoolDialogFragment;
import app.ui.CustomSnackBar;
import app.util.AppHelpers;

import com.zenterel.zenterel.databinding.ProfileFormBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * The edit profile screen's branch of app.dispatch.MultiActionClickListener, moved beside the screen: type 5, the
 * school field opens the school sheet.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final Object target;
    public final Object payload;
    public final int type;

    public MultiActionClickListener(Object target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        // Types other than 5 do nothing.
        switch (type) {
            case 5:
                {
                    ProfileFormBinding binding = (ProfileFormBinding) target;
                    EditProfileFragment fragment = (EditProfileFragment) payload;
                    EditProfileFragment.Companion companion = EditProfileFragment.Companion;
                    Intrinsics.checkNotNullParameter(binding, "$this_with");
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Focus goes to the container first, so no text field of the form keeps focus
                    // while the sheet covers it.
                    binding.fgEditProfileContainer.requestFocus();
                    AppHelpers.hideKeyboard(fragment);
                    CustomSnackBar bar = fragment.getSuccessSnackbar();
                    if (bar != null) {
                        bar.dismiss();
                    }
                    SchoolSelectedHandler handler = new SchoolSelectedHandler(fragment);
                    SchoolDialogFragment dialog = new SchoolDialogFragment();
                    dialog.setUseRemoteSearch(true);
                    dialog.setOnSchoolSelected(handler);
                    // The sheet goes on the activity's fragment manager, not the fragment's child
                    // manager, under the tag "BottomSheetSchoolFragment".
                    dialog.show(fragment.requireActivity().getSupportFragmentManager(), "BottomSheetSchoolFragment");
                    return;
                }
        }
    }
}
