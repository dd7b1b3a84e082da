/*
 * Handles the school choice screen's click when kind is 2, with target holding the screen's
 * binding and payload the fragment. The click hides the error text, focuses the school field and
 * opens a school dialog in the hosting activity. A school picked in that dialog goes back to the
 * fragment through SchoolChoiceLambda. Any other kind leaves the click without effect.
 */
package com.zenterel.login.signup.school;

import android.view.View;
import app.school.dialog.SchoolDialogFragment;
import com.zenterel.zenterel.databinding.FragmentSchoolChoiceBinding;
import kotlin.jvm.internal.Intrinsics;
import ui.schoolchoice.SchoolChoiceLambda;

/**
 * The school choice screen's click, moved from app.observers.MultiClickListener (its case 2); {@code kind} selects
 * the action.
 */
public final class MultiClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; only 2 has an action.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public MultiClickListener(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 2: {
                FragmentSchoolChoiceBinding binding = (FragmentSchoolChoiceBinding) target;
                SchoolChoiceFragment fragment = (SchoolChoiceFragment) payload;
                int defaultValue = SchoolChoiceFragment.DEFAULT_FLAG;
                // These checks throw a NullPointerException if the listener was built with a null
                // binding or fragment.
                Intrinsics.checkNotNullParameter(binding, "$this_with");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View view2 = binding.fgSchoolChoiceErrorTv;
                Intrinsics.checkNotNullExpressionValue(view2, "fgSchoolChoiceErrorTv");
                // Hiding the error first keeps an earlier message from staying on screen while the
                // dialog is open.
                view2.setVisibility(View.GONE);
                binding.fgSchoolChoiceEtSchool.requestFocus();
                SchoolChoiceLambda schoolChoiceLambda = new SchoolChoiceLambda(fragment);
                SchoolDialogFragment schoolDialogFragment = new SchoolDialogFragment();
                schoolDialogFragment.setUseRemoteSearch(false);
                schoolDialogFragment.setOnSchoolSelected(schoolChoiceLambda);
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached. The tag names the dialog in the activity's fragment manager.
                schoolDialogFragment.show(fragment.requireActivity().getSupportFragmentManager(), "BottomSheetSchoolFragment");
                break;
            }
        }
    }
}
