/*
 * Handles two kinds of value from the experience form fragment, with kind choosing the handler.
 * Kind 0 takes a picked Location. It writes the formatted text into the location field, replaces
 * the view model's form with a copy carrying that location, and republishes whether the form is
 * complete. Any other kind takes a whole ExperienceData and fills the form from it: logo, title,
 * organization, dates, the current-position switch and the contract type. Both paths dereference
 * the fragment's binding, which the not-null checks require to be set when a value arrives.
 */
package app.dispatch;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;

import app.profile.ExperienceData;

import app.ui.BusinessTypeBindingHelper;

import app.util.AppHelpers;

import com.zenterel.core.entities.profile.ContractType;
import com.zenterel.core.entities.profile.Location;
import com.zenterel.experience.form.ExperienceFormFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import experienceform.ExperienceFormBinding;

public final class ExperienceDataObserver implements Observer {
    public final int kind;
    public final ExperienceFormFragment fragment;

    @Override
    public final void onChanged(Object object) {
        switch (kind) {
            case 0: {
                ExperienceFormFragment this$0 = fragment;
                Location location = (Location) object;
                ExperienceFormFragment.Companion companion = ExperienceFormFragment.Companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // A null location is ignored, so the field text, the form and the validity state
                // all stay unchanged.
                if (location != null) {
                    ExperienceFormBinding experienceFormBinding = this$0.binding;
                    Intrinsics.checkNotNull(experienceFormBinding);
                    experienceFormBinding.locationEd.setText(BusinessTypeBindingHelper.formatLocation(location));
                    ExperienceFormViewModel viewModel = this$0.getViewModel();
                    Objects.requireNonNull(viewModel);
                    // Only the location differs from the current form. Reassigning form keeps the
                    // stored data in step with the text just shown.
                    ExperienceData experienceData = ExperienceData.copy$default(viewModel.form, null, null, location, null, null, null, false, 495);
                    viewModel.form = experienceData;
                    // Validity is recomputed from the new form rather than the old one, so adding
                    // a location can flip the form to complete.
                    viewModel.formValidState.j(AppHelpers.isComplete(experienceData));
                    return;
                }
                return;
            }
            default: {
                ExperienceFormFragment this$02 = fragment;
                // The value must be non-null. The expression check on the next lines throws if an
                // observed value is null.
                ExperienceData experience = (ExperienceData) object;
                ExperienceFormFragment.Companion companion2 = ExperienceFormFragment.Companion;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullExpressionValue(experience, "it");
                ExperienceFormBinding experienceFormBinding2 = this$02.binding;
                Intrinsics.checkNotNull(experienceFormBinding2);
                ExperienceFormFragment experienceFormFragment = this$02;
                String logoUrl = experience.organization.getLogoUrl();
                // A missing logo URL is passed as an empty string, so loadCompanyLogo always
                // receives a non-null value.
                if (logoUrl == null) {
                    logoUrl = "";
                }
                experienceFormFragment.loadCompanyLogo(logoUrl);
                experienceFormBinding2.titleEd.setText(experience.title);
                experienceFormBinding2.organizationEd.setText(experience.organization.getName());
                experienceFormBinding2.startDateEd.setText(experience.startTime);
                View currentPositionField = experienceFormBinding2.currentPositionField;
                Intrinsics.checkNotNullExpressionValue(currentPositionField, "currentPositionField");
                // The current-position row is shown every time an experience is loaded, whether or
                // not it has an end time.
                currentPositionField.setVisibility(View.VISIBLE);
                TextView textView = experienceFormBinding2.endDateEd;
                String it2 = experience.endTime;
                // A null end time shows as an empty field instead of the text "null".
                if (it2 == null) {
                    it2 = "";
                }
                textView.setText(it2);
                SwitchCompat switchCompat = experienceFormBinding2.currentPositionSwitch;
                String it3 = experience.endTime;
                // The switch is checked when there is no end time. For example, an end time of
                // null or "" checks it, and any non-empty value such as a date leaves it
                // unchecked.
                switchCompat.setChecked(it3 == null || it3.length() == 0);
                TextView textView2 = experienceFormBinding2.contractTypeEd;
                ContractType type = experience.contractType;
                // The field falls back to empty text when either the contract type or its name is
                // null.
                String s = "";
                if (type != null) {
                    String name = type.getName();
                    if (name != null) {
                        s = name;
                    }
                }
                textView2.setText(s);
                return;
            }
        }
    }

    public ExperienceDataObserver(ExperienceFormFragment fragment, int n) {
        this.kind = n;
        this.fragment = fragment;
    }
}
