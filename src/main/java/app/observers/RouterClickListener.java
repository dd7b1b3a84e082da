/*
 * Routes clicks from many screens through one listener type: kind picks the branch, and target is
 * cast to the fragment, sheet, callback or handler that branch expects. The branches take a few
 * shapes: building a confirmation dialog, navigating through a shared view model or the navigation
 * controller, moving focus and then showing a location bottom sheet, posting a fragment result
 * before leaving, and invoking a captured callback. Kinds 19 to 24 and every unlisted value hand
 * target and the clicked view to static handlers. Many branches assume the fragment is still
 * attached, because they call requireContext, getString or read a binding that must not be null.
 */
package app.observers;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import kotlin.Pair;

import com.zenterel.core.entities.documents.PreviewDocument;
import com.zenterel.experience.form.ExperienceFormFragment;
import com.zenterel.home.HomeFragment;
import com.zenterel.zenterel.R;
import com.zenterel.login.landing.LandingFragment;
import com.zenterel.login.signup.info.SignUpInfoFragment;
import com.zenterel.profile.criteria.location.EditLocationCriteriaFragment;
import com.zenterel.profile.editing.EditProfileFragment;
import com.zenterel.profile.languages.AddLanguageFragment;
import com.zenterel.profile.logout.BottomSheetLogout;
import com.zenterel.resume.CurrentResumeFragment;
import com.zenterel.resume.ResumeSelectMethodFragment;
import com.zenterel.search.filter.location.EditLocationFilterFragment;
import com.zenterel.search.filter.location.LocationFilterFragment;
import com.zenterel.sharedcomponents.profile.studylevel.StudyLevelPickerFragment;

import common.CommonHelpers;
import common.NavigationHelper;
import common.StringResolver;

import app.criteria.beginning.BeginningCriteriaAdapter;
import app.criteria.beginning.BeginningCriteriaBottomSheet;

import app.ui.binding3.ToolbarBinding;

import dialogs.DialogBuilder;

import app.dispatch.SubmitDialogClickListener;

import app.ui.binding2.FormBinding;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import io.didomi.sdk.d5_2;
import io.didomi.sdk.j9_2;
import io.didomi.sdk.od_2;
import io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity;
import io.didomi.sdk.rb_2;
import io.didomi.sdk.td_2;
import io.didomi.sdk.te_2;
import io.didomi.sdk.uf_2;
import io.didomi.sdk.x3_2;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import app.jobsearch.view.JobSearchRetryListener;
import app.jobsearch.view.SaveCriteriaViewHolder;

import ktx.StyleableAttributes;

import app.profile.language.LanguageListViewModel;
import app.profile.language.RemoveLanguageAction;

import profile.listitems.ProfileMissingInfoViewHolder;

import app.util3.DynamicHolder;

import places.LocationBottomSheetFragment;

import torvavo.TorvaVoBottomSheet;
import torvavo.PositionCategoryFilterData;

import app.deeplink2.SharedPrefsStore;

import app.profile.PositionCategory;
import app.profile.Profile;
import app.profile.Resume;

import resumes.BaseResumeUploadFragment;
import app.resume.CurrentCVFragmentDirections;
import app.resume.ResumeUploader;

import signupinfo.SignUpInfoFragmentDirections;

import app.analytics.TrackEvent;

import trackinghelpers.TrackingHelpers;

import app.uicommon.utils.DismissDialogClickListener;

import app.analytics3.BaseEvent;

import app.util.AppHelpers;

/**
 * Shared click listener; {@code kind} selects the action and {@code target} is cast to the matching owner.
 */
public final class RouterClickListener implements View.OnClickListener {

    /**
     * Handled values are 1–4, 6–8, 10–16 and 18–24. Anything else, such as 5, 9 or 17, runs the
     * default branch and casts target to uf_2.
     */
    public final int kind;
    public final Object target;

    /**
     * Takes a single captured object, so every branch works only from target and the clicked view.
     */
    public RouterClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 1: {
                ExperienceFormFragment fragment = (ExperienceFormFragment) target;
                ExperienceFormFragment.Companion companion = ExperienceFormFragment.Companion;
                // Throws a NullPointerException when the captured fragment is null, before any
                // context is requested.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // requireContext throws if the fragment is detached, so a click arriving after
                // detach fails here, before any dialog is built.
                Context context = fragment.requireContext();
                DialogBuilder builder = new DialogBuilder(context);
                Context titleContext = fragment.requireContext();
                // The title, body and confirm label each come from a string resource, through a
                // fresh requireContext call for each.
                String title = CommonHelpers.getString(titleContext, "requireContext()", R.string.experience_edit_delete_dialog_title,
                        null, titleContext);
                builder.params.title = title;
                Context messageContext = fragment.requireContext();
                String message = CommonHelpers.getString(messageContext, "requireContext()", R.string.experience_edit_delete_dialog_body,
                        null, messageContext);
                builder.params.message = message;
                Context confirmContext = fragment.requireContext();
                // The positive button hands the fragment to SubmitDialogClickListener and the
                // negative button uses DismissDialogClickListener. This click itself only builds
                // and shows the dialog.
                builder.setPositiveButton(CommonHelpers.getString(confirmContext, "requireContext()", R.string.experience_edit_dialog_confirm_button, null,
                        confirmContext), new SubmitDialogClickListener(fragment));
                Context cancelContext = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(cancelContext, "requireContext()");
                builder.setNegativeButton(StringResolver.getString(R.string.button_cancel_title, null, cancelContext), new DismissDialogClickListener());
                builder.show();
                break;
            }
            case 2: {
                HomeFragment fragment = (HomeFragment) target;
                HomeFragment.Companion companion = HomeFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Refreshes the home screen in place, with no navigation.
                fragment.refresh();
                break;
            }
            case 3: {
                LandingFragment fragment = (LandingFragment) target;
                int defaultValue = LandingFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Navigation goes through the shared view model with a fixed action id, rather
                // than through this fragment's own navigation controller.
                AppHelpers.getSharedViewModel(fragment).navigateToDestination(R.id.action_landingFragment_to_signupTutoFragment);
                break;
            }
            case 4: {
                SignUpInfoFragment fragment = (SignUpInfoFragment) target;
                SignUpInfoFragment.Companion companion = SignUpInfoFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                DynamicHolder sharedViewModel = AppHelpers.getSharedViewModel(fragment);
                SignUpInfoFragmentDirections.SignUpInfoFragmentDirectionsCompanion signUpInfoFragmentDirectionsCompanion = SignUpInfoFragmentDirections.Companion;
                // The country code is lower-cased with Locale.ROOT, so the result does not depend
                // on the device locale: "FR" becomes "fr". A null code is passed to the picker as
                // null.
                String value = fragment.getViewModel().countryCodeData.getValue();
                String str = null;
                if (value != null) {
                    str = value.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(str, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                }
                Objects.requireNonNull(signUpInfoFragmentDirectionsCompanion);
                // The lower-cased code, or null, is the only argument carried to the country
                // picker destination.
                sharedViewModel.navigateWithDirections(new SignUpInfoFragmentDirections.ActionSignupInfoFragmentToCountryPickerFragment(str));
                break;
            }
            case 6: {
                EditLocationCriteriaFragment fragment = (EditLocationCriteriaFragment) target;
                int flag = EditLocationCriteriaFragment.FLAG_NONE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ToolbarBinding binding = fragment.binding;
                // checkNotNull throws once the binding has been cleared, so this branch relies on
                // the view still existing.
                Intrinsics.checkNotNull(binding);
                ((ConstraintLayout) binding.imageView).requestFocus();
                FragmentActivity activity = fragment.getActivity();
                // With no activity the sheet is skipped silently, but the focus change above has
                // already happened.
                if (activity != null) {
                    new LocationBottomSheetFragment().show(activity.getSupportFragmentManager(), "BottomSheetLocationFragment");
                }
                break;
            }
            case 7: {
                EditProfileFragment fragment = (EditProfileFragment) target;
                EditProfileFragment.Companion companion2 = EditProfileFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Only hides the keyboard; no navigation or data change follows.
                AppHelpers.hideKeyboard(fragment);
                break;
            }
            case 8: {
                AddLanguageFragment fragment = (AddLanguageFragment) target;
                int defaultValue = AddLanguageFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                LanguageListViewModel viewModel = fragment.getViewModel();
                Objects.requireNonNull(viewModel);
                // The removal is wrapped in RemoveLanguageAction and passed to runIfReady instead
                // of being called directly, so the view model decides whether and when it runs.
                viewModel.runIfReady(new RemoveLanguageAction(viewModel));
                break;
            }
            case 10: {
                Function0 onClickListener = (Function0) target;
                ProfileMissingInfoViewHolder.Factory factory = ProfileMissingInfoViewHolder.Companion;
                Intrinsics.checkNotNullParameter(onClickListener, "$onClickListener");
                // Only the captured callback runs. Nothing from the holder or the view is passed
                // to it.
                onClickListener.invoke();
                break;
            }
            case 11: {
                CurrentResumeFragment fragment = (CurrentResumeFragment) target;
                CurrentResumeFragment.Companion companion = CurrentResumeFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                DynamicHolder sharedViewModel2 = AppHelpers.getSharedViewModel(fragment);
                CurrentCVFragmentDirections.CurrentCVFragmentDirectionsCompanion currentCVFragmentDirectionsCompanion = CurrentCVFragmentDirections.Companion;
                Profile profile = fragment.getViewModel().profile;
                Resume resume;
                String str2;
                // Any null in the chain profile → resume → url gives an empty URL, so the preview
                // document always receives a non-null string.
                if (profile == null || (resume = profile.resume) == null || (str2 = resume.url) == null) {
                    str2 = "";
                }
                String string5 = fragment.getString(R.string.resume_preview_view_title);
                Intrinsics.checkNotNullExpressionValue(string5, "getString(string.resume_preview_view_title)");
                // The localized preview title travels with the document type, so the preview
                // screen shows it without its own lookup.
                PreviewDocument.DocumentType.ResumeType resumeType = new PreviewDocument.DocumentType.ResumeType(string5);
                PreviewDocument.OnlineDocument onlineDocument = new PreviewDocument.OnlineDocument(str2, resumeType);
                Objects.requireNonNull(currentCVFragmentDirectionsCompanion);
                sharedViewModel2.navigateWithDirections(new CurrentCVFragmentDirections.ActionCurrentCVFragmentToPreviewDocumentFragment(false, onlineDocument));
                break;
            }
            case 12: {
                BaseResumeUploadFragment fragment = (ResumeSelectMethodFragment) target;
                int defaultValue = ResumeSelectMethodFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The email upload method is chosen here. The fragment is passed both as the
                // receiver and as the first argument.
                fragment.selectUploadMethod(fragment, ResumeUploader.UploadMethod.EMAIL);
                break;
            }
            case 13: {
                JobSearchRetryListener jobSearchRetryListener = (JobSearchRetryListener) target;
                int i2 = SaveCriteriaViewHolder.TYPE_SAVE_CRITERIA;
                // No parameter check here: a null listener turns the retry click into a no-op.
                if (jobSearchRetryListener != null) {
                    jobSearchRetryListener.onRetry();
                }
                break;
            }
            case 14: {
                EditLocationFilterFragment fragment = (EditLocationFilterFragment) target;
                int i3 = EditLocationFilterFragment.FLAG_NONE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FormBinding binding2 = fragment.binding;
                // Same flow as kind 6 but on this fragment's form binding. The binding must still
                // be set, and focus moves to its content layout before the sheet opens.
                Intrinsics.checkNotNull(binding2);
                ((ConstraintLayout) binding2.content).requestFocus();
                FragmentActivity activity2 = fragment.getActivity();
                // When the fragment has no activity, no sheet is shown and the click only changes
                // focus.
                if (activity2 != null) {
                    new LocationBottomSheetFragment().show(activity2.getSupportFragmentManager(), "BottomSheetLocationFragment");
                }
                break;
            }
            case 15: {
                LocationFilterFragment fragment = (LocationFilterFragment) target;
                LocationFilterFragment.Companion companion4 = LocationFilterFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A one-entry bundle sets the reload flag to true under the result key. It is
                // posted under the request key so that a listener registered for that key can
                // reload job ads.
                Pair[] pairArr3 = new Pair[1];
                Boolean reload = Boolean.TRUE;
                pairArr3[0] = new Pair<>("com.zenterel.search.filter.FilterFragment::resultReloadJobAds", reload);
                StyleableAttributes.setFragmentResultTo(fragment, "com.zenterel.search.filter.FilterFragment::requestReloadJobAds", StyleableAttributes.bundleOf(pairArr3));
                // The result is set before navigating up, so it is already stored when the screen
                // below becomes active again.
                NavigationHelper.findNavController(fragment).navigateUp();
                break;
            }
            case 16: {
                TorvaVoBottomSheet sheet = (TorvaVoBottomSheet) target;
                TorvaVoBottomSheet.Companion companion = TorvaVoBottomSheet.Companion;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                PositionCategory positionCategory = sheet.positionCategory;
                // Without a position category no result is sent, but the sheet is still dismissed
                // below.
                if (positionCategory != null) {
                    FragmentManager parentFragmentManager2 = sheet.getParentFragmentManager();
                    Pair[] pairArr4 = new Pair[1];
                    ArrayList selectedList = sheet.selectedList;
                    PositionCategoryFilterData filterData = new PositionCategoryFilterData(positionCategory, selectedList);
                    // The result pairs the category with the current selected list and goes to the
                    // parent fragment manager under ON_VALIDATE_REQUEST, so the listener receives
                    // both at once.
                    pairArr4[0] = new Pair<>("ON_VALIDATE_RESULT", filterData);
                    parentFragmentManager2.setFragmentResult("ON_VALIDATE_REQUEST", StyleableAttributes.bundleOf(pairArr4));
                }
                // Dismissal runs on both paths, so tapping validate always closes the sheet.
                sheet.dismiss();
                break;
            }
            case 18: {
                StudyLevelPickerFragment fragment = (StudyLevelPickerFragment) target;
                StudyLevelPickerFragment.StudyLevelPickerCompanion companion6 = StudyLevelPickerFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Leaves the picker without posting any result; any choice must already have been
                // delivered elsewhere.
                NavigationHelper.findNavController(fragment).navigateUp();
                break;
            }
            // Kinds 19 to 24 each call one static handler with target and the view. The cast
            // differs per kind, and kinds 20 and 24 cast target to a type other than the class
            // whose method they call.
            case 19:
                j9_2.P((j9_2) target, view);
                break;
            case 20:
                od_2.c((x3_2) target, view);
                break;
            case 21:
                TVPreferencesDialogActivity.v((TVPreferencesDialogActivity) target, view);
                break;
            case 22:
                rb_2.P((rb_2) target, view);
                break;
            case 23:
                td_2.t((td_2) target, view);
                break;
            case 24:
                te_2.Q((d5_2) target, view);
                break;
            // Catches every unlisted kind, so a wrong kind paired with a target that is not a uf_2
            // fails with a ClassCastException here.
            default:
                uf_2.P((uf_2) target, view);
                break;
        }
    }
}
