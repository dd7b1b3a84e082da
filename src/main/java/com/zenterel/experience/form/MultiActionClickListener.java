/*
 * Routes a click on the experience form's company field to the companies bottom sheet. The
 * listener holds the form's view binding and the fragment as untyped fields and picks its action
 * by an integer kind. For kind 0 it clears focus in the form group, then asks the fragment's
 * navigation controller to open the sheet.
 */
package com.zenterel.experience.form;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.fragment.NavHostFragment;

import com.zenterel.zenterel.R;
import com.zenterel.zenterel.databinding.FragmentExperienceFormBinding;

/**
 * The experience form's case of app.dispatch.MultiActionClickListener, copied beside the form. Case 0: the company
 * field opens the companies sheet.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final Object target;
    public final Object payload;
    public final int kind;

    public MultiActionClickListener(Object target, Object payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 falls through, and the click is ignored.
        switch (kind) {
            case 0: {
                FragmentExperienceFormBinding binding = (FragmentExperienceFormBinding) target;
                ExperienceFormFragment fragment = (ExperienceFormFragment) payload;
                // Clearing focus first ends any text edit in progress before the sheet covers the
                // form.
                binding.groupForm.clearFocus();
                NavHostFragment.findNavController(fragment).navigate(new ActionOnlyNavDirections(R.id.action_experienceFormFragment_to_bottomSheetCompaniesFragment));
                return;
            }
        }
    }
}
