package com.zenterel.experience.form;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

import app.dispatch.ExperienceFormViewModel;
import app.profile.ExperienceData;
import app.util.AppHelpers;

import com.zenterel.zenterel.R;
import com.zenterel.zenterel.databinding.FragmentExperienceFormBinding;

/**
 * The experience form's case of app.chip.CheckedChangeHandler, copied beside the form. Case 1: the current-position
 * switch; when checked, the end date is cleared, tinted grey, reset in the view model and made non-clickable; when
 * unchecked, the end date picker is enabled again.
 */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int kind;

    public CheckedChangeHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (kind) {
            case 1: {
                ExperienceFormFragment fragment = (ExperienceFormFragment) target;
                ExperienceFormViewModel viewModel = fragment.getViewModel();
                // Replaces the form with a copy that carries the new checked flag, then recomputes
                // whether the form is complete.
                ExperienceData form = viewModel.getFormData();
                viewModel.setFormData(form.copy(form.getId(), form.getType(), form.getTitle(), form.getOrganization(), form.getLocation(), form.getStartTime(), form.getEndTime(), form.getContractType(), isChecked));
                viewModel.getFormValidState().setValue(AppHelpers.Companion.isComplete(viewModel.getFormData()));
                if (isChecked) {
                    FragmentExperienceFormBinding binding = fragment.getBinding();
                    binding.endDateEd.setText("");
                    binding.endDateField.setEndIconTintList(ColorStateList.valueOf(fragment.getResources().getColor(R.color.grey_500, null)));
                    viewModel.updateEndTime(null);
                    binding.endDateEd.setOnClickListener(null);
                    return;
                }
                fragment.setupEndDate();
                return;
            }
        }
    }
}
