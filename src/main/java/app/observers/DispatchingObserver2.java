/*
 * Routes each LiveData emission to one of several screen handlers, picked by the integer kind
 * given at construction. The target object is that handler's receiver, such as a fragment, a view
 * model or a view binding, and the emitted value is cast to the type that handler expects. Several
 * handlers take a OneTimeValue and consume it, so an event that was already read turns into a
 * no-op. The others toggle view visibility, field errors or button state, or tell a view model to
 * recompute something. Any kind not listed falls through to a generic callback call.
 */
package app.observers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import app.analytics.AnalyticsEvents;
import app.ui.binding3.CoordinatorBinding;
import app.click.SimplifiedApplicationViewModel;
import kotlin.jvm.internal.Intrinsics;
import collections.CollectionUtils2;
import collections.ListUtils;
import compat.ResourceCompat;
import connection.ViewConnection;
import app.event.ContactMethod;
import app.legal.ContentUtils;
import dialogs.AlertDialogBuilder;
import dynamic.ConnectionGroup;
import app.util3.DynamicHolder;
import app.event.details.ButtonsViewHolder;
import filters.SearchFilter;
import filterstate.FilterGroup;
import filterstate.FilterSnapshot;
import filterstate.FilterStateHolder;
import of.ConstraintFormBinding;
import of.ProfileFormBinding;
import of.ScrollableFormBinding;
import functions.ValueCallback;
import app.util.AppHelpers;
import app.profile.language.LanguageListViewModel;
import app.profile.language.LanguageViewModel;
import messagebar.MessageBar;
import navigation.NavigationHelper;
import observable.ValueHolder;
import app.api.OneTimeValue;
import pager.SearchPager;
import app.document.PreviewResult;
import app.profile.Profile;
import app.profile.ui.DismissOnClickListener;
import app.profile.ui.NullSafeDismissListener;
import app.profile.ui.ProfileFragmentAction;
import app.profile.ui.ProfileFragmentDirections;
import app.profile.ui.ProfileTestAction;
import app.profile.ui.ProfileViewModel;
import progress.ProgressDialog;
import app.bottomsheet.ResumePreviewOnlyDirections;
import searchbindings.SearchBinding;
import ui.search.SearchViewBinder;
import app.search.FocusListener;
import searchscreen.SearchViewModel;
import signupbindings.FragmentSignUpInfoBinding;
import signupbindings.SignUpCredentialsBinding;
import app.signup.credentials.SignUpCredentialsViewModel;
import signupinfo.SignUpInfoViewModel;
import app.test.TestItem2;
import text.format.MessageNode;
import app.util2.AppUtils;
import app.resume.UploadResumeState;
import viewbindings.EventDetailBinding;
import app.ui.binding2.FooterButtonsBinding;
import app.ui.binding2.ProfileInfoCardBinding;

import com.algolia.search.model.Attribute;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.zenterel.core.LogOutActivity;
import com.zenterel.core.entities.Course;
import com.zenterel.core.entities.School;
import com.zenterel.core.entities.documents.PreviewDocument;
import com.zenterel.jobdetails.addetailed.DetailedAdItemFragment;
import com.zenterel.jobdetails.addetailed.twoca.resume.JobApplicationResumeUploadBottomsheet;
import com.zenterel.jobdetails.addetailed.twoca.simplifiedapply.SimplifiedApplicationFragment;
import com.zenterel.zenterel.R;
import com.zenterel.login.signup.credentials.SignUpCredentialsFragment;
import com.zenterel.login.signup.info.SignUpInfoFragment;
import com.zenterel.profile.criteria.contract.ContractCriteriaFragment;
import com.zenterel.profile.criteria.location.LocationCriteriaFragment;
import com.zenterel.profile.editing.EditProfileFragment;
import com.zenterel.profile.languages.AddLanguageFragment;
import com.zenterel.profile.main.ProfileFragment;
import com.zenterel.profile.parameters.SettingsFragment;
import com.zenterel.search.AlgoliaSearchFragment;
import com.zenterel.search.filter.simplelist.SimpleListFilterSelectionFragment;
import com.zenterel.uicommon.customview.MainButtonView;
import com.zenterel.uicommon.customview.NextLoadingButton;

import io.didomi.sdk.j9_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;

/**
 * Shared observer whose behaviour is selected by {@code kind}; each kind handles
 * the emitted value for one screen, using {@code target} as that screen's receiver.
 */
public final class DispatchingObserver2 implements Observer {
    /**
     * Chooses the switch branch in onChanged; it never changes after construction, so one instance
     * always handles emissions the same way.
     */
    public final int kind;
    /**
     * Receiver for the chosen branch, cast on every emission; a target whose type does not match
     * the kind throws ClassCastException on the first emission.
     */
    public final Object target;

    /**
     * Runs on every emission; each branch casts target and value, checks that the receiver is not
     * null, acts, and returns.
     */
    @Override
    public final void onChanged(Object value) {
        int currentKind = this.kind;
        // Eight is View.GONE and zero is View.VISIBLE; the branches use both the local and the
        // bare literals.
        int gone = 8;
        // Compared against enum ordinals in the language branch.
        int one = 1;
        switch (currentKind) {
            case 1: {
                DetailedAdItemFragment detailedAdItemFragment = (DetailedAdItemFragment) target;
                OneTimeValue oneTimeValue = (OneTimeValue) value;
                DetailedAdItemFragment.Companion companion2 = DetailedAdItemFragment.Companion;

                Intrinsics.checkNotNullParameter(detailedAdItemFragment, "this$0");
                // consume returns null once the event has been read, so re-delivery to a new
                // observer, for example after recreation, does not repeat the action.
                Boolean bool = (Boolean) oneTimeValue.consume();
                if (bool != null) {
                    // True resumes the application flow in the view model; false starts the
                    // walkthrough launcher instead.
                    if (bool) {
                        detailedAdItemFragment.getViewModel().continueApplication();
                        return;
                    }
                    ActivityResultLauncher activityResultLauncher = detailedAdItemFragment.walkthroughLauncher;
                    if (activityResultLauncher != null) {
                        // Null is passed as the launch input, so the walkthrough is started
                        // without any argument.
                        activityResultLauncher.launch(null);
                        return;
                    } else {
                        // Reached when the launcher field was never assigned; this throws
                        // UninitializedPropertyAccessException under the property name given, and
                        // the throw null after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("walkthroughActivityResult");
                        throw null;
                    }
                }
                return;
            }
            case 4: {
                SignUpCredentialsFragment signUpCredentialsFragment = (SignUpCredentialsFragment) target;
                Boolean bool2 = (Boolean) value;
                SignUpCredentialsFragment.Companion companion5 = SignUpCredentialsFragment.Companion;

                Intrinsics.checkNotNullParameter(signUpCredentialsFragment, "this$0");
                SignUpCredentialsBinding signUpCredentialsBinding = signUpCredentialsFragment.binding;
                // The binding is null outside the fragment's view lifetime, so an emission
                // arriving then fails here.
                Intrinsics.checkNotNull(signUpCredentialsBinding);
                View textView = signUpCredentialsBinding.messageInfo;
                Intrinsics.checkNotNullExpressionValue(textView, "binding.fgSignUpTvMessageInfo");
                // The info message is visible only when the flag is false: false gives 0 (visible)
                // and true gives 8 (gone). A null Boolean would throw when unboxed.
                textView.setVisibility(!bool2.booleanValue() ? 0 : gone);
                return;
            }
            case 5: {
                SignUpCredentialsViewModel viewModel = (SignUpCredentialsViewModel) target;
                String input = (String) value;

                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // The emitted string is not read; every change just makes the view model rebuild
                // its message info from its own state.
                viewModel.refreshMessageInfo();
                return;
            }
            case 6: {
                FragmentSignUpInfoBinding signUpInfoBinding = (FragmentSignUpInfoBinding) target;
                Boolean bool2 = (Boolean) value;

                SignUpInfoFragment.Companion companion7 = SignUpInfoFragment.Companion;
                Intrinsics.checkNotNullParameter(signUpInfoBinding, "$this_with");
                TextInputLayout textInputLayout = signUpInfoBinding.lastNameLayout;
                Intrinsics.checkNotNullExpressionValue(textInputLayout, "fragmentSignupinfoTilLastname");
                // The flag is inverted before it reaches setFormatError, so an emitted true
                // arrives as false and an emitted false as true.
                ContentUtils.setFormatError(textInputLayout, !bool2.booleanValue());
                return;
            }
            case 7: {
                SignUpInfoViewModel signUpInfoViewModel = (SignUpInfoViewModel) target;
                Boolean bool2 = (Boolean) value;

                Intrinsics.checkNotNullParameter(signUpInfoViewModel, "this$0");
                // The emitted flag is not read; every emission makes the view model re-evaluate
                // whether the form can be submitted.
                signUpInfoViewModel.updateCanSubmit();
                return;
            }
            case 9: {
                LocationCriteriaFragment fragment4 = (LocationCriteriaFragment) target;
                List list2 = (List) value;

                LocationCriteriaFragment.Companion companion10 = LocationCriteriaFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment4, "this$0");
                // One emptiness check drives two opposite visibilities. An empty list shows the
                // initial add card and hides the add button. A list of two shows the button and
                // hides the card.
                boolean isEmpty = list2.isEmpty();
                ScrollableFormBinding locationBinding = fragment4.binding;
                Intrinsics.checkNotNull(locationBinding);
                View materialCardView8 = (MaterialCardView) locationBinding.image;
                Intrinsics.checkNotNullExpressionValue(materialCardView8, "binding.fgCriteriaLocationInitAddLayout");
                materialCardView8.setVisibility(isEmpty ? 0 : 8);
                ScrollableFormBinding locationBinding2 = fragment4.binding;
                Intrinsics.checkNotNull(locationBinding2);
                View button18 = (Button) locationBinding2.footer;
                Intrinsics.checkNotNullExpressionValue(button18, "binding.fgLocationBtnAdd");
                button18.setVisibility(isEmpty ? 8 : 0);
                ListAdapter locationAdapter = fragment4.adapter;
                // With no adapter attached yet, the visibilities still update but the list is not
                // submitted, so rows appear only on a later emission.
                if (locationAdapter != null) {
                    locationAdapter.submitList(list2);
                }
                return;
            }
            case 10: {
                ProfileFormBinding profileFormBinding = (ProfileFormBinding) target;
                Boolean bool2 = (Boolean) value;

                EditProfileFragment.Companion companion11 = EditProfileFragment.Companion;
                Intrinsics.checkNotNullParameter(profileFormBinding, "$this_with");
                TextInputLayout textInputLayout2 = profileFormBinding.lastNameLayout;
                Intrinsics.checkNotNullExpressionValue(textInputLayout2, "fgEditProfileTilLastname");
                // Same inversion as the sign-up last-name field: the emitted flag is negated
                // before it is handed to setFormatError.
                ContentUtils.setFormatError(textInputLayout2, !bool2.booleanValue());
                return;
            }
            case 11: {
                AddLanguageFragment fragment5 = (AddLanguageFragment) target;
                OneTimeValue oneTimeValue = (OneTimeValue) value;

                int defaultInt = AddLanguageFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(fragment5, "this$0");
                // Dispatch is by ordinal, so this code depends on the declaration order of
                // AddResult constants. Ordinal 0 shows progress, 1 is success, 2 is already added,
                // and 3 is a technical error. Any other ordinal, or a consumed event, does
                // nothing.
                LanguageListViewModel.AddResult addResult = (LanguageListViewModel.AddResult) oneTimeValue.consume();
                if (addResult != null) {
                    int ordinal6 = addResult.ordinal();
                    if (ordinal6 != 0) {
                        if (ordinal6 != one) {
                            if (ordinal6 != 2) {
                                if (ordinal6 == 3) {
                                    ProgressDialog progressDialog3 = fragment5.progressDialog;
                                    if (progressDialog3 == null) {
                                        // Each branch needs the progress dialog to be set up
                                        // first; if it is not, this throws
                                        // UninitializedPropertyAccessException before any other
                                        // work.
                                        Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
                                        throw null;
                                    }
                                    // The dialog is hidden before the error is shown, so the two
                                    // do not overlap.
                                    progressDialog3.hide();
                                    String str10 = fragment5.getString(R.string.technical_error_message);
                                    Intrinsics.checkNotNullExpressionValue(str10, "getString(R.string.technical_error_message)");
                                    fragment5.showError(str10);
                                }
                            } else {
                                ProgressDialog progressDialog4 = fragment5.progressDialog;
                                if (progressDialog4 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
                                    throw null;
                                }
                                progressDialog4.hide();
                                // A duplicate language ends the progress and reports it with a
                                // message specific to that case, not the generic technical error.
                                String str11 = fragment5.getString(R.string.language_already_added_error_message);
                                Intrinsics.checkNotNullExpressionValue(str11, "getString(R.string.langu\u2026eady_added_error_message)");
                                fragment5.showError(str11);
                            }
                        } else {
                            ProgressDialog progressDialog5 = fragment5.progressDialog;
                            if (progressDialog5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
                                throw null;
                            }
                            progressDialog5.hide();
                            ((LanguageViewModel) fragment5.profileViewModelLazy.getValue()).levelLiveData.setValue(null);
                            // Success closes this screen by going up in the back stack.
                            NavigationHelper.findController(fragment5).navigateUp();
                        }
                    } else {
                        ProgressDialog progressDialog6 = fragment5.progressDialog;
                        if (progressDialog6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
                            throw null;
                        }
                        // Ordinal 0 only shows the dialog; it stays visible until a later result
                        // hides it.
                        progressDialog6.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            case 12: {
                ProfileFragment fragment6 = (ProfileFragment) target;
                OneTimeValue oneTimeValue = (OneTimeValue) value;

                ProfileFragment.Companion companion12 = ProfileFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment6, "this$0");
                // Unlike the other event handlers, the holder itself may be null here; a null
                // holder is skipped without reading it.
                if (oneTimeValue != null) {
                    ProfileTestAction action = (ProfileTestAction) oneTimeValue.consume();
                    if (action != null) {
                        if (action instanceof ProfileTestAction.Retry) {
                            Context context = fragment6.requireContext();
                            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(context);
                            String str13 = fragment6.getString(R.string.optin_shortlist_missing_info_alert_title);
                            dialogBuilder.params.title = str13;
                            String str14 = fragment6.getString(R.string.optin_shortlist_missing_info_alert_body);
                            dialogBuilder.params.message = str14;
                            // Retry and Dismiss build the same alert title, body and OK button and
                            // differ only in the click listener given to the button.
                            dialogBuilder.setPositiveButton(fragment6.getString(R.string.ok_button_title), DismissOnClickListener.INSTANCE);
                            dialogBuilder.show();
                        } else if (action instanceof ProfileTestAction.OpenInoTest) {
                            TestItem2 ongoingTest = ((ProfileTestAction.OpenInoTest) action).test;
                            // A null test in the action is ignored rather than opened.
                            if (ongoingTest != null) {
                                fragment6.openTest(ongoingTest);
                            }
                        } else if (action instanceof ProfileTestAction.ShortlistCongrats) {
                            // Rebuilds the fragment arguments from the typed args minus the two
                            // congrats keys. It clears the old bundle and installs the reduced
                            // one, so later reads of the arguments no longer carry those flags.
                            Bundle bundle = fragment6.getArgs().toBundle();
                            bundle.remove("shouldDisplayCongratsPopup");
                            bundle.remove("args.becameShortlistable");
                            Bundle arguments = fragment6.getArguments();
                            if (arguments != null) {
                                arguments.clear();
                            }
                            fragment6.setArguments(bundle);

                            ProfileViewModel profileViewModel = fragment6.getProfileViewModel();
                            boolean hasXP = ((ProfileTestAction.ShortlistCongrats) action).hasXP;
                            // Tracking is told about the shortlist change before navigation, using
                            // the same hasXP flag that is passed to the destination.
                            profileViewModel.profileTracking.onShortlistableChanged(hasXP);

                            DynamicHolder holder = AppHelpers.getSharedViewModel(fragment6);
                            ProfileFragmentDirections.Companion directionsCompanion = ProfileFragmentDirections.Companion;
                            // Only asserts that the directions companion is present; navigation is
                            // done through the shared holder, not through the companion.
                            Objects.requireNonNull(directionsCompanion);
                            // Navigation goes through a shared view model holder obtained for this
                            // fragment, not through the fragment's own controller.
                            holder.navigateWithDirections(new ProfileFragmentDirections.ProfileToShortlistableNavGraphAction(hasXP));
                        } else if (action instanceof ProfileTestAction.Dismiss) {
                            Context context = fragment6.requireContext();
                            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(context);
                            String str16 = fragment6.getString(R.string.optin_shortlist_missing_info_alert_title);
                            dialogBuilder.params.title = str16;
                            String str17 = fragment6.getString(R.string.optin_shortlist_missing_info_alert_body);
                            dialogBuilder.params.message = str17;
                            dialogBuilder.setPositiveButton(fragment6.getString(R.string.ok_button_title), NullSafeDismissListener.INSTANCE);
                            dialogBuilder.show();
                        } else if (action instanceof ProfileTestAction.Back) {
                            FragmentActivity requireActivity = fragment6.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                            // Back is forwarded together with an action wrapping this fragment, so
                            // the dispatcher can hand control back to it.
                            AnalyticsEvents.dispatchBack(requireActivity, new ProfileFragmentAction(fragment6));
                        }
                    }
                }
                return;
            }
            case 15: {
                SimpleListFilterSelectionFragment filterSelectionFragment = (SimpleListFilterSelectionFragment) target;
                Boolean bool4 = (Boolean) value;

                int defaultInt = SimpleListFilterSelectionFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(filterSelectionFragment, "this$0");
                ProfileInfoCardBinding profileInfoCardBinding = filterSelectionFragment.binding;
                Intrinsics.checkNotNull(profileInfoCardBinding);
                MainButtonView mainButtonView = (MainButtonView) profileInfoCardBinding.editView;
                // A null flag fails this check before the unboxing below.
                Intrinsics.checkNotNullExpressionValue(bool4, "empowerButton");
                // The main button's enabled state follows the emitted flag directly: true enables
                // it and false disables it.
                mainButtonView.setEnabledState(bool4.booleanValue());
                return;
            }
            default:
                // Every other kind, including kinds with no branch above, passes the target as a
                // ValueCallback along with the raw value; a target of any other type throws
                // ClassCastException here.
                j9_2.O((ValueCallback) this.target, value);
                return;
        }
    }

    /**
     * The target comes first and the kind second; swapping them does not compile, because the kind
     * parameter is an int.
     */
    public DispatchingObserver2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
