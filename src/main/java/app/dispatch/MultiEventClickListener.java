/*
 * Runs one of many click actions, chosen by the integer type given at construction, by casting the
 * stored target and payload to whatever that branch needs. Several branches forward a bound
 * adapter item (experience, location, business type, company category, option) to a click
 * listener. Others open a location sheet or year picker from a fragment, or call company and
 * insights callbacks with fields taken from a job-detail item. Types 12, 13 and the default branch
 * pass target, payload and the clicked view on to static methods of io.didomi.sdk classes. A type
 * that doesn't match the objects passed in makes a cast throw ClassCastException.
 */
package app.dispatch;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.analytics3.AnalyticsEvent;
import app.deeplink2.LaunchViewModel;
import app.detail.CompanyInsightsItem;
import app.detail.Header;
import app.jobdetail.holders.InsightsHolder;
import app.jobdetail.holders.JobHeaderHolder;
import app.profile.CompanyBusinessType;
import app.profile.CompanyCategory;
import app.profile.location.LocationAdapter;
import app.savedjob.ui.YearPickerDialogFragment;
import app.ui.listeners.ExperiencesAdapter;
import app.util.AppHelpers;

import bindings.SwitchRowBinding;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.zenterel.core.entities.profile.Experience;
import com.zenterel.core.entities.profile.Location;
import com.zenterel.experience.form.ExperienceFormFragment;
import com.zenterel.profile.editing.EditProfileFragment;
import com.zenterel.profile.parameters.SettingsCommunicationsFragment;
import com.zenterel.resume.UploadResumeCardView;

import company.picker.CompanyAdapter;

import kotlin.jvm.internal.Intrinsics;

import experienceform.ExperienceFormBinding;

import filter.businesstype.BusinessTypeAdapter;

import io.didomi.sdk.d5_2;
import io.didomi.sdk.gg_2;
import io.didomi.sdk.kc_2;
import io.didomi.sdk.kg_2;
import io.didomi.sdk.qg_2;
import io.didomi.sdk.wa_2;
import io.didomi.sdk.x7_2;

import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import options.OptionAdapter;
import options.OptionItem;

import places.LocationBottomSheetFragment;

import profile.criteria.categories.CategoryAdapter;
import profile.criteria.categories.CriteriaCategoryData;

import profilebinding.EditProfileBinding;

import settings.OptInJobAlertCoroutine;
import settings.OptOutJobAlertCoroutine;
import settings.SettingsCommunicationsViewModel;

import settingsbinding.SettingsCommunicationsBinding;

/**
 * One fixed action per instance: type selects the branch, and target and payload are the objects
 * that branch casts.
 */
public final class MultiEventClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object payload;

    /**
     * Argument order is target, payload, type, and every field is set once here and never changed.
     */
    public MultiEventClickListener(Object target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // Types 4 and 7 have no case. Like any value above 13 or below 0, they reach the default
        // branch, which casts target to wa_2 and payload to x7_2.
        switch (type) {
            case 0:
                {
                    ExperienceFormBinding binding = (ExperienceFormBinding) target;
                    Fragment fragment = (ExperienceFormFragment) payload;
                    ExperienceFormFragment.Companion companion = ExperienceFormFragment.Companion;
                    Intrinsics.checkNotNullParameter(binding, "$this_with");
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Focus leaves the experience form first. If the fragment is no longer
                    // attached to an activity, the location sheet is skipped and the click has no
                    // other effect.
                    binding.formContainer.clearFocus();
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        new LocationBottomSheetFragment().show(activity.getSupportFragmentManager(), "BottomSheetLocationFragment");
                    }
                    return;
                }
            case 1:
                {
                    ExperiencesAdapter.ClickListener clickListener = (ExperiencesAdapter.ClickListener) target;
                    Experience data = (Experience) payload;
                    int layout = ExperiencesAdapter.ViewHolder.LAYOUT;
                    Intrinsics.checkNotNullParameter(clickListener, "$clickListener");
                    Intrinsics.checkNotNullParameter(data, "$data");
                    // The Experience bound to the row is forwarded as-is to the adapter's
                    // listener.
                    clickListener.onExperienceClicked(data);
                    return;
                }
            case 2:
                {
                    Function2 onInsightsClicked = (Function2) target;
                    CompanyInsightsItem item = (CompanyInsightsItem) payload;
                    InsightsHolder.Companion companion = InsightsHolder.Companion;
                    Intrinsics.checkNotNullParameter(onInsightsClicked, "$onInsightsClicked");
                    Intrinsics.checkNotNullParameter(item, "$item");
                    // Only the company id and name from the insights item reach the two-argument
                    // callback, and its return value is dropped.
                    onInsightsClicked.invoke(item.companyId, item.companyName);
                    return;
                }
            case 3:
                {
                    nj.r_2 onCompanyClicked = (nj.r_2) target;
                    Header item = (Header) payload;
                    JobHeaderHolder.Companion companion = JobHeaderHolder.Companion;
                    Intrinsics.checkNotNullParameter(onCompanyClicked, "$onCompanyClicked");
                    Intrinsics.checkNotNullParameter(item, "$item");
                    // Header clicks send the company id, name and slug with the JOB_AD_HEADER
                    // origin, so the company click is tagged with where it came from.
                    onCompanyClicked.n(item.companyId, item.companyName, item.companySlug, AnalyticsEvent.CompanyClicked.Origin.JOB_AD_HEADER);
                    return;
                }
            case 5:
                {
                    LocationAdapter.ClickListener clickListener = (LocationAdapter.ClickListener) target;
                    Location location = (Location) payload;
                    int layout = LocationAdapter.ViewHolder.LAYOUT;
                    Intrinsics.checkNotNullParameter(clickListener, "$clickListener");
                    Intrinsics.checkNotNullParameter(location, "$location");
                    // The row's Location is passed straight to the listener.
                    clickListener.onLocationClicked(location);
                    return;
                }
            case 6:
                {
                    EditProfileBinding binding = (EditProfileBinding) target;
                    EditProfileFragment fragment = (EditProfileFragment) payload;
                    EditProfileFragment.Companion companion = EditProfileFragment.Companion;
                    Intrinsics.checkNotNullParameter(binding, "$this_with");
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Uses the same focus, keyboard and snackbar steps as opening the school
                    // picker in MultiActionClickListener, then opens the year picker instead.
                    binding.contentLayout.requestFocus();
                    AppHelpers.hideKeyboard(binding.scrollView);
                    BaseTransientBottomBar bar = fragment.getSnackbar();
                    if (bar != null) {
                        bar.a(3);
                    }
                    FragmentManager supportFragmentManager = fragment.requireActivity().getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "requireActivity().supportFragmentManager");
                    // d() on the edit-profile view model's selected-year holder gives the year to
                    // preselect, cast to Integer.
                    Number number = (Integer) fragment.getViewModel().getSelectedYear().d();
                    Objects.requireNonNull(YearPickerDialogFragment.Companion);
                    DialogFragment dialog = new YearPickerDialogFragment();
                    BaseBundle bundle = new Bundle();
                    // With no year chosen the picker gets no arguments, so it opens on the current year.
                    if (number != null) {
                        // Example: a held value of 2018 is sent as "selected_year", so the picker
                        // starts on 2018.
                        bundle.putInt("selected_year", number.intValue());
                        dialog.setArguments((Bundle) bundle);
                    }
                    // Same YearPickerDialogFragment as on sign-up, but registered under the tag
                    // "EditProfileFragment".
                    dialog.show(supportFragmentManager, "EditProfileFragment");
                    return;
                }
            case 8:
                {
                    // Here target is the resume card view itself and payload is an optional
                    // no-argument callback.
                    View resumeCard = (UploadResumeCardView) target;
                    Function0 onClick = (Function0) payload;
                    int layout = UploadResumeCardView.LAYOUT;
                    Intrinsics.checkNotNullParameter(resumeCard, "this$0");
                    // Both conditions are read at click time, so disabling the card later blocks
                    // clicks without replacing the listener. A null callback makes the click a
                    // no-op.
                    if (resumeCard.isEnabled() && onClick != null) {
                        onClick.invoke();
                    }
                    return;
                }
            case 9:
                {
                    BusinessTypeAdapter.ClickListener clickListener = (BusinessTypeAdapter.ClickListener) target;
                    CompanyBusinessType businessType = (CompanyBusinessType) payload;
                    int layout = BusinessTypeAdapter.ViewHolder.LAYOUT;
                    Intrinsics.checkNotNullParameter(clickListener, "$clickListener");
                    Intrinsics.checkNotNullParameter(businessType, "$businessType");
                    // Forwards the CompanyBusinessType bound to this row to the business-type
                    // listener.
                    clickListener.onBusinessTypeClicked(businessType);
                    return;
                }
            case 10:
                {
                    CompanyAdapter.ClickListener clickListener = (CompanyAdapter.ClickListener) target;
                    CompanyCategory companyType = (CompanyCategory) payload;
                    int layout = CompanyAdapter.ViewHolder.LAYOUT;
                    Intrinsics.checkNotNullParameter(clickListener, "$clickListener");
                    Intrinsics.checkNotNullParameter(companyType, "$companyType");
                    // Forwards the CompanyCategory bound to this row to the company-type listener.
                    clickListener.onCompanyTypeClicked(companyType);
                    return;
                }
            case 11:
                {
                    OptionAdapter.ClickListener clickListener = (OptionAdapter.ClickListener) target;
                    OptionItem data = (OptionItem) payload;
                    int layout = OptionAdapter.ViewHolder.LAYOUT;
                    Intrinsics.checkNotNullParameter(clickListener, "$clickListener");
                    Intrinsics.checkNotNullParameter(data, "$data");
                    // Forwards the OptionItem bound to this row to the option listener.
                    clickListener.onOptionClicked(data);
                    return;
                }
            case 12:
                // Unlike the other branches, the clicked view itself is passed along, together
                // with target cast to d5_2 and payload cast to kc_2.
                kc_2.R((d5_2) target, (kc_2) payload, view);
                return;
            case 13:
                // target must be a kg_2.a_2 and payload a gg_2.c_2; both go to qg_2.c along with
                // the view.
                qg_2.c((kg_2.a_2) target, (gg_2.c_2) payload, view);
                return;
            default:
                // Catch-all branch: every unlisted type ends up calling wa_2.d, so a mistyped type
                // fails here with ClassCastException.
                wa_2.d((wa_2) target, (x7_2) payload, view);
                return;
        }
    }
}
