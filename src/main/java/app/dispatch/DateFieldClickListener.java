/*
 * Opens a year-month picker dialog when one of the experience form's two date fields is clicked.
 * The kind field picks the field: 0 means the start date and any other value means the end date.
 * Each branch first clears focus from the title field. It then reads both date texts through the
 * fragment's parseYearMonth and wraps them in the matching SelectedDateField variant. Last, it
 * asks the shared view model to navigate to the picker with that variant as the argument.
 */
package app.dispatch;

import android.view.View;

import app.util.AppHelpers;

import app.util3.DynamicHolder;

import com.google.android.material.textfield.TextInputEditText;
import com.zenterel.experience.datedialog.YearMonthPickerDialogFragment;
import com.zenterel.experience.form.ExperienceFormFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import experienceform.ExperienceFormBinding;

import datetime.YearMonth;

public final class DateFieldClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor. 0 selects the start-date branch, and every other value,
     * including negative ones, falls into the default end-date branch.
     */
    public final int kind;
    /**
     * Supplies the title, start-date and end-date fields that both branches read.
     */
    public final ExperienceFormBinding binding;
    public final ExperienceFormFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ExperienceFormBinding this_with = binding;
                ExperienceFormFragment this$0 = fragment;
                ExperienceFormFragment.Companion companion = ExperienceFormFragment.Companion;
                Intrinsics.checkNotNullParameter(this_with, "$this_with");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this_with.titleEd.clearFocus();
                TextInputEditText textInputEditText = this_with.startDateEd;
                Intrinsics.checkNotNullExpressionValue(textInputEditText, "startDateEd");
                // The start field is parsed first because StartDate takes the edited field's value
                // as its first argument.
                YearMonth parseYearMonth = this$0.parseYearMonth(textInputEditText);
                TextInputEditText textInputEditText2 = this_with.endDateEd;
                Intrinsics.checkNotNullExpressionValue(textInputEditText2, "endDateEd");
                YearMonth parseYearMonth2 = this$0.parseYearMonth(textInputEditText2);
                // The value order is (start, end), so the field being edited comes first and the
                // other date comes second.
                YearMonthPickerDialogFragment.SelectedDateField.StartDate selectedDateField = new YearMonthPickerDialogFragment.SelectedDateField.StartDate(parseYearMonth, parseYearMonth2);
                DynamicHolder sharedViewModel = AppHelpers.getSharedViewModel(this$0);
                ExperienceFormFragmentDirections.Companion companion2 = ExperienceFormFragmentDirections.Companion;
                Objects.requireNonNull(companion2);
                // Navigation goes through the view model that getSharedViewModel returns for the
                // fragment, not through the fragment itself, using the same directions action in
                // both branches.
                sharedViewModel.navigateWithDirections(new ExperienceFormFragmentDirections.ActionToYearMonthPickerDialog(selectedDateField));
                return;
            }
            default: {
                ExperienceFormBinding this_with2 = binding;
                ExperienceFormFragment this$02 = fragment;
                ExperienceFormFragment.Companion companion3 = ExperienceFormFragment.Companion;
                Intrinsics.checkNotNullParameter(this_with2, "$this_with");
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                this_with2.titleEd.clearFocus();
                TextInputEditText textInputEditText3 = this_with2.endDateEd;
                Intrinsics.checkNotNullExpressionValue(textInputEditText3, "endDateEd");
                // This mirrors the start branch: the end field is parsed first because it is the
                // one being edited here.
                YearMonth parseYearMonth3 = this$02.parseYearMonth(textInputEditText3);
                TextInputEditText textInputEditText4 = this_with2.startDateEd;
                Intrinsics.checkNotNullExpressionValue(textInputEditText4, "startDateEd");
                YearMonth parseYearMonth4 = this$02.parseYearMonth(textInputEditText4);
                // The value order is (end, start), the reverse of the start branch, so the edited
                // field is still first.
                YearMonthPickerDialogFragment.SelectedDateField.EndDate selectedDateField2 = new YearMonthPickerDialogFragment.SelectedDateField.EndDate(parseYearMonth3, parseYearMonth4);
                DynamicHolder sharedViewModel2 = AppHelpers.getSharedViewModel(this$02);
                ExperienceFormFragmentDirections.Companion companion4 = ExperienceFormFragmentDirections.Companion;
                Objects.requireNonNull(companion4);
                sharedViewModel2.navigateWithDirections(new ExperienceFormFragmentDirections.ActionToYearMonthPickerDialog(selectedDateField2));
                return;
            }
        }
    }

    /**
     * The int selecting the branch is the last constructor argument, even though it is the first
     * field.
     */
    public DateFieldClickListener(ExperienceFormBinding binding, ExperienceFormFragment fragment, int n) {
        this.kind = n;
        this.binding = binding;
        this.fragment = fragment;
    }
}
