package com.zenterel.experience.form;

import android.view.View;

import app.dispatch.ExperienceFormFragmentDirections;
import app.util.AppHelpers;

import com.google.android.material.textfield.TextInputEditText;
import com.zenterel.experience.datedialog.YearMonthPickerDialogFragment;
import com.zenterel.zenterel.databinding.FragmentExperienceFormBinding;

import org.threeten.bp.LocalDate;

import time.YearMonth;

/**
 * The experience form's date fields, copied beside the form from app.dispatch.DateFieldClickListener: a kind of 0
 * opens the picker for the start date, and any other value opens it for the end date.
 */
public final class DateFieldClickListener implements View.OnClickListener {
    public final int kind;
    public final FragmentExperienceFormBinding binding;
    public final ExperienceFormFragment fragment;

    public DateFieldClickListener(FragmentExperienceFormBinding binding, ExperienceFormFragment fragment, int n) {
        this.kind = n;
        this.binding = binding;
        this.fragment = fragment;
    }

    /** The month of the field's date, as the form parses it; null when it holds none. */
    private YearMonth parseYearMonth(TextInputEditText field) {
        LocalDate date = fragment.parseDate(field);
        return date == null ? null : YearMonth.Companion.of(date.getYear(), date.getMonthValue());
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // The title field gives up focus before the picker opens, in both branches.
                binding.positionEd.clearFocus();
                // Both dates are parsed and passed on. The clicked field's value comes first and
                // the other field's value second, so the picker also gets the opposite bound.
                YearMonthPickerDialogFragment.SelectedDateField.StartDate selectedDateField = new YearMonthPickerDialogFragment.SelectedDateField.StartDate(parseYearMonth(binding.startDateEd), parseYearMonth(binding.endDateEd));
                // Navigation goes through the shared view model, not straight from the fragment.
                AppHelpers.Companion.getSharedViewModel(fragment).navigateWithDirections(new ExperienceFormFragmentDirections.ActionToYearMonthPickerDialog(selectedDateField));
                return;
            }
            default: {
                binding.positionEd.clearFocus();
                // The argument order is the mirror of the start-date branch: the end date first,
                // then the start date.
                YearMonthPickerDialogFragment.SelectedDateField.EndDate selectedDateField2 = new YearMonthPickerDialogFragment.SelectedDateField.EndDate(parseYearMonth(binding.endDateEd), parseYearMonth(binding.startDateEd));
                AppHelpers.Companion.getSharedViewModel(fragment).navigateWithDirections(new ExperienceFormFragmentDirections.ActionToYearMonthPickerDialog(selectedDateField2));
                return;
            }
        }
    }
}
