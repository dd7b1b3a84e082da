/*
 * Runs one of several click actions, chosen by the integer type fixed at construction, so a single
 * View.OnClickListener class serves many screens. The constructor stores a target and a payload as
 * plain Objects. Each switch case casts them to the pair it expects, so a type that doesn't match
 * the objects passed in makes onClick throw ClassCastException. Every case either moves focus off
 * a form and opens a bottom sheet, dialog or navigation destination from a fragment, or forwards a
 * model item to a callback. All fields are final, so an instance always performs the same action
 * on every click.
 */
package app.dispatch;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.analytics3.AnalyticsEvent;
import app.deeplink2.LaunchViewModel;
import app.detail.ApplyItem;
import app.detail.CompanyDetails;
import app.jobdetail.holders.ApplyHolder;
import app.jobdetail.holders.CompanyDetailsHolder;
import app.profile.contract.ContractViewModel;
import app.profile.contract.FetchAvailableContractTypes;
import app.profile.editing.SchoolSelectedHandler;
import app.profile.language.LanguagePickerSheet;
import app.savedjob.ui.YearPickerDialogFragment;
import app.school.dialog.SchoolDialogFragment;
import app.util.AppHelpers;

import app.util.b1_2;

import bindings.SignUpInfoBinding;

import c0.ContextCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.zenterel.experience.form.ExperienceFormFragment;
import com.zenterel.zenterel.R;
import com.zenterel.login.signup.info.SignUpInfoFragment;
import com.zenterel.profile.criteria.contract.ContractCriteriaFragment;
import com.zenterel.profile.editing.EditProfileFragment;
import com.zenterel.profile.languages.AddLanguageFragment;
import com.zenterel.uicommon.customview.NextLoadingButton;

import kotlin.jvm.internal.Intrinsics;

import experienceform.ExperienceFormBinding;

import f1.ActionOnlyNavDirections;

import filtering.FilterOption;

import app.util3.NavController;

import java.util.Objects;

import languagefilter.CheckItemAdapter;

import kotlin.jvm.functions.Function1;

import profilebinding.AddLanguageBinding;
import profilebinding.CriteriaContractBinding;
import profilebinding.EditProfileBinding;

import search.filter.AvailableLanguage;
import search.sort.SortAdapter;
import search.sort.SortOption;

import w1.CircularProgressDrawable;

/**
 * Holds one fixed click action: type picks the switch branch in onClick, and target and payload
 * are the two objects that branch casts and uses.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Branch selector: 0 to 3 and 5 to 7 have their own cases, while 4 and every other value fall
     * through to the default branch.
     */
    public final int type;
    public final Object target;
    public final Object payload;

    /**
     * Type comes last here although it is the first field; callers must pass target, payload, type
     * in that order.
     */
    public MultiActionClickListener(Object target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    // For type 0, target is the experience form binding and payload is its
                    // fragment. Both are rejected if null by the checks below.
                    ExperienceFormBinding binding = (ExperienceFormBinding) target;
                    ExperienceFormFragment fragment = (ExperienceFormFragment) payload;
                    ExperienceFormFragment.Companion companion = ExperienceFormFragment.Companion;
                    Intrinsics.checkNotNullParameter(binding, "$this_with");
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Focus leaves the form container before navigation, so no form field keeps
                    // focus while the companies sheet is shown.
                    binding.formContainer.clearFocus();
                    NavController navController = b1_2.y(fragment);
                    Objects.requireNonNull(ExperienceFormFragmentDirections.Companion);
                    // The direction is built from the action id alone, so the companies bottom
                    // sheet is opened with no arguments through the controller returned by b1_2.y.
                    navController.navigate(new ActionOnlyNavDirections(R.id.action_experienceFormFragment_to_bottomSheetCompaniesFragment));
                    return;
                }
            case 1:
                {
                    nj.r_2 onInsightClicked = (nj.r_2) target;
                    CompanyDetails companyDetails = (CompanyDetails) payload;
                    CompanyDetailsHolder.Companion companion = CompanyDetailsHolder.Companion;
                    Intrinsics.checkNotNullParameter(onInsightClicked, "$onInsightClicked");
                    Intrinsics.checkNotNullParameter(companyDetails, "$companyDetails");
                    // The company's id, name and slug are forwarded with the NEWS section of the
                    // insight-click analytics event, which distinguishes this entry point from
                    // other insight clicks.
                    onInsightClicked.n(companyDetails.company.id, companyDetails.name, companyDetails.slug, AnalyticsEvent.CompanyInsightClicked.Section.NEWS);
                    return;
                }
            case 2:
                {
                    Function1 onSimplifiedApplyClicked = (Function1) target;
                    ApplyItem jobApply = (ApplyItem) payload;
                    ApplyHolder.Companion companion = ApplyHolder.Companion;
                    Intrinsics.checkNotNullParameter(onSimplifiedApplyClicked, "$onSimplifiedApplyClicked");
                    Intrinsics.checkNotNullParameter(jobApply, "$jobApply");
                    // The whole ApplyItem is handed to the callback, and its return value is
                    // ignored.
                    onSimplifiedApplyClicked.invoke(jobApply);
                    return;
                }
            case 3:
                {
                    SignUpInfoBinding binding = (SignUpInfoBinding) target;
                    SignUpInfoFragment fragment = (SignUpInfoFragment) payload;
                    SignUpInfoFragment.Companion companion = SignUpInfoFragment.Companion;
                    Intrinsics.checkNotNullParameter(binding, "$this_with");
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    binding.contentLayout.requestFocus();
                    // The dialog is hosted by the activity's fragment manager. requireActivity
                    // throws IllegalStateException when the fragment is not attached, so this
                    // branch assumes an attached fragment.
                    FragmentManager supportFragmentManager = fragment.requireActivity().getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "requireActivity().supportFragmentManager");
                    // The value from d() on the view model's selected-year holder is cast to
                    // Integer, and null means no year has been chosen yet.
                    Number number = (Integer) fragment.getViewModel().getSelectedYear().d();
                    Objects.requireNonNull(YearPickerDialogFragment.Companion);
                    DialogFragment dialog = new YearPickerDialogFragment();
                    BaseBundle bundle = new Bundle();
                    // With no year chosen the picker gets no arguments, so it opens on the current year.
                    if (number != null) {
                        // Example: a stored 2015 is written under "selected_year". The bundle is
                        // attached only in this branch, so an empty bundle is never set on the
                        // dialog.
                        bundle.putInt("selected_year", number.intValue());
                        dialog.setArguments((Bundle) bundle);
                    }
                    // "SignUpInfoFragment" is only the fragment-manager tag for the year dialog.
                    dialog.show(supportFragmentManager, "SignUpInfoFragment");
                    return;
                }
            case 5:
                {
                    EditProfileBinding binding = (EditProfileBinding) target;
                    EditProfileFragment fragment = (EditProfileFragment) payload;
                    EditProfileFragment.Companion companion = EditProfileFragment.Companion;
                    Intrinsics.checkNotNullParameter(binding, "$this_with");
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Focus moves to the content layout and the keyboard is hidden from the scroll
                    // view before the school dialog opens.
                    binding.contentLayout.requestFocus();
                    AppHelpers.hideKeyboard(binding.scrollView);
                    // The fragment's snackbar may be absent. When it exists, a(3) is called on it
                    // before the dialog is shown.
                    BaseTransientBottomBar bar = fragment.getSnackbar();
                    if (bar != null) {
                        bar.a(3);
                    }
                    // The handler wraps this fragment and becomes the dialog's listener, so
                    // callbacks from the school dialog reach the fragment. editMode and listener
                    // are both set before show.
                    SchoolSelectedHandler handler = new SchoolSelectedHandler(fragment);
                    SchoolDialogFragment dialog = new SchoolDialogFragment();
                    dialog.editMode = true;
                    dialog.listener = handler;
                    dialog.show(fragment.requireActivity().getSupportFragmentManager(), "BottomSheetSchoolFragment");
                    return;
                }
            case 6:
                {
                    AddLanguageBinding binding = (AddLanguageBinding) target;
                    Fragment fragment = (AddLanguageFragment) payload;
                    int layout = AddLanguageFragment.LAYOUT;
                    Intrinsics.checkNotNullParameter(binding, "$this_with");
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    ((ConstraintLayout) binding.rootLayout).requestFocus();
                    // getActivity returns null when the fragment is detached, and then the
                    // language sheet is simply not shown. Cases 3 and 5 use requireActivity and
                    // would throw instead.
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        new LanguagePickerSheet().show(activity.getSupportFragmentManager(), "BottomSheetLanguageFragment");
                    }
                    return;
                }
            case 7:
                {
                    // Adapter row click: the listener and the row's AvailableLanguage were
                    // captured when the row was bound.
                    CheckItemAdapter.ClickListener clickListener = (CheckItemAdapter.ClickListener) target;
                    AvailableLanguage language = (AvailableLanguage) payload;
                    int layout = CheckItemAdapter.ViewHolder.LAYOUT;
                    Intrinsics.checkNotNullParameter(clickListener, "$clickListener");
                    Intrinsics.checkNotNullParameter(language, "$language");
                    // The language is passed on unchanged, and any selection logic lives in the
                    // listener.
                    clickListener.onLanguageClicked(language);
                    return;
                }
            default:
                {
                    // Reached by type 4 and by any value outside 0 to 7. onSelected may be null,
                    // in which case the click does nothing, but option must not be null.
                    Function1 onSelected = (Function1) target;
                    FilterOption option = (FilterOption) payload;
                    Intrinsics.checkNotNullParameter(option, "$final");
                    if (onSelected != null) {
                        onSelected.invoke(option);
                    }
                    return;
                }
        }
    }
}
