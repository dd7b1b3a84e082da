/*
 * Routes androidx.lifecycle observations to many different screens through a single Observer
 * class. Each instance pairs a target object with an integer kind, and onChanged switches on that
 * kind to cast both the target and the emitted value to the types that branch expects. The
 * branches do several kinds of work: they feed lists into list adapters, mirror booleans onto
 * buttons and checkboxes, and ask view models to recompute form state. They also turn one-shot
 * results into navigation, error messages or page controls. The instance itself holds only its two
 * final fields; all other state it reads or writes lives on the targets. A kind paired with a
 * target of the wrong type fails with ClassCastException at the first cast, before any work is
 * done.
 */
package app.observers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.g0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.z_2;

import app.api.OneTimeValue;
import app.api.Result;

import base.Outcome;
import kotlin.Pair;
import kotlin.Unit;
import base.Views;

import app.ui.binding2.CategoriesFilterBinding;
import bindings.EventDetailBinding;

import filter.businesstype.BusinessTypeAdapter;

import textinput.endicon.ResetClickListener;

import com.google.android.material.textfield.TextInputLayout;
import com.zenterel.core.LogOutActivity;
import com.zenterel.core.entities.School;
import com.zenterel.core.entities.documents.PreviewDocument;
import com.zenterel.experience.form.companies.BottomSheetCompaniesFragment;
import com.zenterel.experience.list.ExperiencesListFragment;
import com.zenterel.home.HomeFragment;
import com.zenterel.zenterel.R;
import com.zenterel.login.LoadingCredentialsFragment;
import com.zenterel.login.signin.SignInFragment;
import com.zenterel.login.signup.credentials.SignUpCredentialsFragment;
import com.zenterel.login.signup.info.SignUpInfoFragment;
import com.zenterel.profile.editing.EditProfileFragment;
import com.zenterel.resume.CurrentResumeFragment;
import com.zenterel.resume.preview.PreviewDocumentFragment;
import com.zenterel.search.filter.business_type.BusinessTypeFilterFragment;
import com.zenterel.search.filter.company_categories.CompanyCategoriesFilterFragment;
import com.zenterel.search.filter.languages.LanguageFilterFragment;
import com.zenterel.search.filter.location.EditLocationFilterFragment;
import com.zenterel.search.filter.position_categories.TorvaVoFilterFragment;
import com.zenterel.uicommon.customview.MainButtonView;

import search.companycategories.CompanyCategoriesAdapter;

import app.legal.ContentUtils;

import app.di.LoadingCredentialsFragmentDirections;
import app.di.LoadingCredentialsViewModel;

import app.ui.binding3.ResumeCardBinding;

import cvpreview.CvPreviewBinding;

import enums.FieldTypeMapper;

import app.errors2.ConfirmAccountError;
import app.errors2.EmptyFieldsError;

import app.event.EventDetailed;

import kotlin.jvm.internal.Intrinsics;

import languagefilter.CheckItemAdapter;

import app.profile.language.LanguageListViewModel;

import app.ui.listeners.DispatchClickListener;

import app.search.location.EditLocationFilterFragmentArgs;
import app.search.location.LocationFilterViewModel;

import logging.Logger;

import text.format.MessageNode;

import app.util3.DynamicHolder;

import torvavo.TorvaVoAdapter;

import app.rank.ui.SharedPrefsStore;

import app.preview.PreviewDocumentViewModel;

import app.profile.LocationWithResults;
import app.profile.Profile;
import profile.ProfileHelpers;

import of.ProfileFormBinding;

import results.ResultFactory;

import app.resume.CurrentCVFragmentDirections;

import sharing.EventShareUtils;

import signup.FragmentSignUpInfoBinding;
import signup.SignUpCredentialsBinding;

import app.signup.credentials.SignUpCredentialsViewModel;

import signupinfo.SignUpInfoViewModel;

import app.util2.AppUtils;

import app.util.AppHelpers;
import app.util.ViewFinder;

import app.document.PreviewResult;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public final class DispatchingObserver implements Observer {
    /**
     * Receiver of every update for this instance. Its runtime type must match what the chosen
     * branch casts it to, for example a SignInFragment for kind 5, a MainButtonView for kind 6 or
     * a SignUpCredentialsBinding for kind 7.
     */
    public final Object target;
    /**
     * Chooses the branch in onChanged. Values 1 to 18 each have their own branch. Every other
     * value, including 0, negatives and 19 or more, falls to the default branch, which expects a
     * TorvaVoFilterFragment.
     */
    public final int kind;
    public DispatchingObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 1: {
                BottomSheetCompaniesFragment fragment = (BottomSheetCompaniesFragment) target;
                Result result = (Result) obj;
                int initialValue = BottomSheetCompaniesFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(result, "result");
                // Only a Success result reaches the list. Any other Result, or a Success that
                // arrives before the fragment's adapter exists, leaves the list as it was and the
                // data is dropped.
                if (result instanceof Result.Success) {
                    List data = (List) ((Result.Success) result).data;
                    z_2 adapter = fragment.adapter;
                    if (adapter != null) {
                        adapter.d(data);
                    }
                }
                break;
            }
            case 2: {
                ExperiencesListFragment fragment = (ExperiencesListFragment) target;
                Profile profile = (Profile) obj;
                ExperiencesListFragment.Companion companion = ExperiencesListFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null profile is ignored. A non-null one that arrives before experienceAdapter
                // is set throws UninitializedPropertyAccessException, so the adapter must be
                // created before the profile can emit. Only the entries that
                // ProfileHelpers.professionalExperiences returns are passed on.
                if (profile != null) {
                    z_2 adapter = fragment.experienceAdapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("experienceAdapter");
                        throw null;
                    }
                    List professionalExp = ProfileHelpers.professionalExperiences(profile.experiences);
                    adapter.d(professionalExp);
                }
                break;
            }
            case 3: {
                HomeFragment fragment = (HomeFragment) target;
                OneTimeValue event = (OneTimeValue) obj;
                HomeFragment.Companion companion = HomeFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Because && short-circuits, takeShortlistableViewFlag is called only once the
                // consumed value is TRUE. A null or FALSE value therefore neither sends the event
                // nor touches the stored flag.
                Boolean shouldSend = (Boolean) event.consume();
                if (shouldSend != null && shouldSend.booleanValue() && SharedPrefsStore.INSTANCE.takeShortlistableViewFlag()) {
                    fragment.sendShortlistableEvent();
                }
                break;
            }
            case 4: {
                LoadingCredentialsFragment fragment = (LoadingCredentialsFragment) target;
                OneTimeValue event = (OneTimeValue) obj;
                LoadingCredentialsFragment.Companion companion = LoadingCredentialsFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null consumed value means there is nothing to handle. The Failure and Success
                // checks are separate ifs, so the work done depends only on the runtime type of
                // the result.
                Result result = (Result) event.consume();
                if (result != null) {
                    boolean isFailure = result instanceof Result.Failure;
                    if (isFailure) {
                        Result.Failure failure = (Result.Failure) result;
                        // Failure subtypes are tested in order. An unconfirmed account goes to
                        // mail validation. Empty fields go back through navigateWithCredentials
                        // with no credentials. Any other failure starts a logout, but only when
                        // the fragment arguments carry a non-null token.
                        if (failure instanceof ConfirmAccountError) {
                            DynamicHolder navController = AppHelpers.getSharedViewModel(fragment);
                            Objects.requireNonNull(LoadingCredentialsFragmentDirections.Companion);
                            // The mail validation action is built with false and null as its two
                            // arguments and is sent through the shared navigation holder.
                            navController.navigate(new LoadingCredentialsFragmentDirections.ActionToMailValidationFragment(false, null));
                        } else if (failure instanceof EmptyFieldsError) {
                            fragment.navigateWithCredentials(null);
                        } else if (isFailure) {
                            android.os.Bundle arguments = fragment.getArguments();
                            if (arguments != null) {
                                String token = arguments.getString("token");
                                if (token != null) {
                                    Objects.requireNonNull(fragment.getViewModel());
                                    // The token is turned into a URI that is logged and passed to
                                    // LogOutActivity as a string extra. The activity is started
                                    // for a result with request code 1, which identifies this
                                    // launch when the result comes back to the fragment.
                                    Uri intentUrl = androidx.activity.p_2.m(token);
                                    Logger.debug(String.valueOf(intentUrl));
                                    Context context = fragment.requireContext();
                                    Intent intent = new Intent(context, LogOutActivity.class);
                                    intent.putExtra("DISCONNECTION_URL_KEY", intentUrl.toString());
                                    fragment.startActivityForResult(intent, 1);
                                }
                            }
                        }
                    }
                    if (result instanceof Result.Success) {
                        Result.Success success = (Result.Success) result;
                        // For a Success, the activity is notified before the payload is examined.
                        // ConnectInfo forwards its credentials to navigateWithCredentials.
                        // ProfileInfo chooses between the home screen and completing sign-up. Any
                        // other state does nothing beyond the notification.
                        AppHelpers.notifyActivity(fragment);
                        LoadingCredentialsViewModel.UiState state = (LoadingCredentialsViewModel.UiState) success.data;
                        if (state instanceof LoadingCredentialsViewModel.UiState.ConnectInfo) {
                            fragment.navigateWithCredentials(((LoadingCredentialsViewModel.UiState.ConnectInfo) state).credentials);
                        } else if (state instanceof LoadingCredentialsViewModel.UiState.ProfileInfo) {
                            Profile profileInfo = ((LoadingCredentialsViewModel.UiState.ProfileInfo) state).profile;
                            LoadingCredentialsViewModel viewModel = fragment.getViewModel();
                            Objects.requireNonNull(viewModel);
                            Intrinsics.checkNotNullParameter(profileInfo, "profile");
                            int destination;
                            // An incomplete registration gives destination 2. A completed one
                            // gives destination 1, and it first calls
                            // ProfileHelpers.registerProfile only when the sign-up repository
                            // holds no login result.
                            if (!profileInfo.registrationCompleted) {
                                destination = 2;
                            } else {
                                if (viewModel.signUpRepository.loginResult == null) {
                                    ProfileHelpers.registerProfile(profileInfo);
                                }
                                destination = 1;
                            }
                            // The mapped ordinal picks the route. 0 opens the home deep link read
                            // from resources, and 1 opens sign-up info with the profile email, an
                            // empty string, the school, true and three nulls. Any other ordinal
                            // navigates nowhere.
                            int ordinal = FieldTypeMapper.ordinal(destination);
                            if (ordinal != 0) {
                                if (ordinal == 1) {
                                    AppHelpers.getSharedViewModel(fragment).navigate(LoadingCredentialsFragmentDirections.Companion.actionToSignUpInfo(profileInfo.email, "", profileInfo.school, true, null, null, null));
                                }
                            } else {
                                DynamicHolder navController = AppHelpers.getSharedViewModel(fragment);
                                // The deep link text comes from a string resource, so the home
                                // route can change without touching this observer. It is parsed
                                // into a Uri and opened through the shared navigation holder.
                                Uri homeUri = Uri.parse(fragment.getResources().getString(R.string.deeplink_to_home));
                                Intrinsics.checkNotNullExpressionValue(homeUri, "parse(resources.getStrin\u2026string.deeplink_to_home))");
                                navController.navigateToUri(homeUri);
                            }
                        }
                    }
                }
                break;
            }
            case 5: {
                SignInFragment fragment = (SignInFragment) target;
                Pair tokens = (Pair) obj;
                SignInFragment.Companion companion = SignInFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null pair means there are no tokens and nothing happens. Otherwise the first
                // value is treated as the access token and the second as the refresh token. Both
                // are appended as query parameters of a sign-in deep link that the shared
                // navigation holder opens.
                if (tokens != null) {
                    String accessToken = (String) tokens.first;
                    String refreshToken = (String) tokens.second;
                    DynamicHolder navController = AppHelpers.getSharedViewModel(fragment);
                    Uri signInUri = Uri.parse("zenterel://connect_signin?access_token=" + accessToken + "&refresh_token=" + refreshToken);
                    Intrinsics.checkNotNullExpressionValue(signInUri, "parse(\n                 \u2026n}\"\n                    )");
                    navController.navigateToUri(signInUri);
                }
                break;
            }
            case 6: {
                MainButtonView button = (MainButtonView) target;
                Boolean it = (Boolean) obj;
                SignUpCredentialsFragment.Companion companion = SignUpCredentialsFragment.Companion;
                Intrinsics.checkNotNullParameter(button, "$this_with");
                // A null Boolean throws here instead of reaching setEnabledState. Every non-null
                // value is applied as emitted, so the button follows the latest form validity.
                Intrinsics.checkNotNullExpressionValue(it, "it");
                button.setEnabledState(it);
                break;
            }
            case 7: {
                SignUpCredentialsBinding binding = (SignUpCredentialsBinding) target;
                Boolean checked = (Boolean) obj;
                SignUpCredentialsFragment.Companion companion = SignUpCredentialsFragment.Companion;
                Intrinsics.checkNotNullParameter(binding, "$this_with");
                // The checkbox follows the emitted value, so the view always shows the state held
                // in the observed data.
                CompoundButton checkbox = binding.checkbox;
                Intrinsics.checkNotNullExpressionValue(checked, "it");
                checkbox.setChecked(checked.booleanValue());
                break;
            }
            case 8: {
                SignUpCredentialsViewModel viewModel = (SignUpCredentialsViewModel) target;
                // The emitted text is never read. Any emission, including null, only triggers
                // updateFormState on the view model. Kinds 10 and 12 follow the same pattern for a
                // Boolean and a map entry.
                String it = (String) obj;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.updateFormState();
                break;
            }
            case 9: {
                SignUpInfoFragment fragment = (SignUpInfoFragment) target;
                String countryCode = (String) obj;
                SignUpInfoFragment.Companion companion = SignUpInfoFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentSignUpInfoBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                School school = fragment.getViewModel().selectedSchool;
                // There are three outcomes. When the selected school has a country code and the
                // emitted code is non-null, the country name is filled in and its input layout is
                // hidden. When only a non-empty code is emitted, the name is filled in and the
                // layout stays visible. Otherwise the picker is greyed out, disabled and stripped
                // of its click listener, and the country text is cleared.
                boolean hasCountry = school != null && school.getHasCC();
                Locale locale;
                if (hasCountry && countryCode != null) {
                    fragment.onCountryResolved();
                    // A Locale built from an empty language and the country code yields the
                    // country's name in the default locale. For example, code FR gives France
                    // under an English default. The first branch excludes only null, so an empty
                    // code there produces an empty name.
                    locale = new Locale("", countryCode);
                    binding.countryEditText.setText(locale.getDisplayCountry());
                    FragmentSignUpInfoBinding currentBinding = fragment.binding;
                    Intrinsics.checkNotNull(currentBinding);
                    View countryLayout = currentBinding.fragmentSignupinfoTilCountry;
                    Intrinsics.checkNotNullExpressionValue(countryLayout, "binding.fragmentSignupinfoTilCountry");
                    countryLayout.setVisibility(View.GONE);
                } else if (ContentUtils.isNotNullOrEmpty(countryCode)) {
                    fragment.onCountryResolved();
                    Intrinsics.checkNotNull(countryCode);
                    locale = new Locale("", countryCode);
                    binding.countryEditText.setText(locale.getDisplayCountry());
                } else {
                    FragmentSignUpInfoBinding currentBinding = fragment.binding;
                    Intrinsics.checkNotNull(currentBinding);
                    TextInputLayout pickerLayout = currentBinding.pickerLayout;
                    Context context = currentBinding.root.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "root.context");
                    // The inactive look comes from the theme attribute stateColorInactive,
                    // resolved against the binding root's context. The field therefore matches the
                    // current theme rather than a fixed colour.
                    pickerLayout.setBoxBackgroundColor(ViewFinder.resolveColor(context, R.attr.stateColorInactive));
                    currentBinding.pickerField.setEnabled(false);
                    currentBinding.pickerField.setOnClickListener(null);
                    binding.countryEditText.setText(null);
                }
                break;
            }
            case 10: {
                SignUpInfoViewModel viewModel = (SignUpInfoViewModel) target;
                Boolean it = (Boolean) obj;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.updateFormState();
                break;
            }
            case 11: {
                EditProfileFragment fragment = (EditProfileFragment) target;
                Boolean it = (Boolean) obj;
                EditProfileFragment.Companion companion = EditProfileFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ProfileFormBinding binding = fragment.binding;
                // A null binding throws here, so this observer must only receive values while the
                // fragment's binding is set. The save button then follows the emitted validity.
                Intrinsics.checkNotNull(binding);
                MainButtonView saveButton = binding.saveButton;
                Intrinsics.checkNotNullExpressionValue(it, "it");
                saveButton.setEnabledState(it);
                break;
            }
            case 12: {
                LanguageListViewModel viewModel = (LanguageListViewModel) target;
                Map.Entry it = (Map.Entry) obj;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.updateFormState();
                break;
            }
            case 13: {
                CurrentResumeFragment fragment = (CurrentResumeFragment) target;
                OneTimeValue event = (OneTimeValue) obj;
                CurrentResumeFragment.Companion companion = CurrentResumeFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null consumed value does nothing. Otherwise the inline error view is hidden
                // before the result is examined. A valid file therefore leaves no stale error, and
                // each invalid outcome replaces it through showError.
                PreviewResult result = (PreviewResult) event.consume();
                if (result != null) {
                    ResumeCardBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    View errorView = binding.fgCurrentCvError;
                    Intrinsics.checkNotNullExpressionValue(errorView, "binding.fgCurrentCvError");
                    errorView.setVisibility(View.GONE);
                    // FileIsValid is matched by type and carries the document to preview, which
                    // opens with true as the first argument. The other outcomes are singletons
                    // matched by equality, each mapped to its own message. A result matching none
                    // of them leaves only the hidden error view.
                    if (result instanceof PreviewResult.FileIsValid) {
                        DynamicHolder navController = AppHelpers.getSharedViewModel(fragment);
                        CurrentCVFragmentDirections.Companion directions = CurrentCVFragmentDirections.Companion;
                        PreviewDocument previewDocument = ((PreviewResult.FileIsValid) result).previewDocument;
                        Objects.requireNonNull(directions);
                        Intrinsics.checkNotNullParameter(previewDocument, "previewDocument");
                        navController.navigate(new CurrentCVFragmentDirections.ActionCurrentCVFragmentToPreviewDocumentFragment(true, previewDocument));
                    } else if (Intrinsics.areEqual(result, PreviewResult.FileFailed.INSTANCE)) {
                        String string = fragment.getString(R.string.update_resume_view_file_wrong_format_error_message);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(\n             \u2026                        )");
                        fragment.showError(string);
                    } else if (Intrinsics.areEqual(result, PreviewResult.FileTooLarge.INSTANCE)) {
                        String string = fragment.getString(R.string.update_resume_view_file_too_big_error_message);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(\n             \u2026                        )");
                        fragment.showError(string);
                    } else if (Intrinsics.areEqual(result, PreviewResult.FileLoading.INSTANCE)) {
                        String string = fragment.getString(R.string.technical_error_message);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.technical_error_message)");
                        fragment.showError(string);
                    } else if (Intrinsics.areEqual(result, PreviewResult.FileUnsupported.INSTANCE)) {
                        Context context = fragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                        // The unsupported-file message is built as a MessageNode.StringNode with
                        // no arguments. It is resolved against the context by AppUtils rather than
                        // read with getString.
                        fragment.showError(AppUtils.resolveString(context, new MessageNode.StringNode(R.string.error_when_adding_resume_with_password, null)));
                    }
                }
                break;
            }
            case 14: {
                PreviewDocumentFragment fragment = (PreviewDocumentFragment) target;
                Result result = (Result) obj;
                PreviewDocumentFragment.Companion companion = PreviewDocumentFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(result, "result");
                CvPreviewBinding binding;
                // Success, Empty and Failure are tested by separate ifs. A Success hides the
                // loader and then renders at most one page. The page is consumed from a
                // OneTimeValue, and a null consumed value skips both the image and the button
                // update.
                if (result instanceof Result.Success) {
                    Result.Success success = (Result.Success) result;
                    fragment.showLoading(false);
                    PreviewDocumentViewModel.Page page = (PreviewDocumentViewModel.Page) ((OneTimeValue) success.data).consume();
                    if (page != null) {
                        Bitmap bitmap = page.bitmap;
                        int index = page.index;
                        int totalPages = page.pageCount;
                        Object outcome;
                        // Setting the bitmap is wrapped so that any throwable, including the
                        // null-binding check, is only logged. The navigation buttons below are
                        // still updated.
                        try {
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            ((ImageView) binding.fgCvPreviewImage).setImageBitmap(bitmap);
                            outcome = Unit.INSTANCE;
                        } catch (Throwable throwable) {
                            outcome = ResultFactory.createFailure(throwable);
                        }
                        Throwable error = Outcome.exceptionOrNull(outcome);
                        if (error != null) {
                            Logger.error(error);
                        }
                        View nextButton;
                        View previousButton;
                        // Button state comes from the page index. With three pages: index 0 stores
                        // pageCount 3, shows the button row, wires both buttons, shows next and
                        // hides previous. Index 1 falls to the last branch and shows both buttons.
                        // Index 2 equals 3 - 1, so next is hidden and previous shown. The
                        // last-page test runs first, so whenever the stored pageCount is 1, index
                        // 0 takes that branch instead.
                        if (index == fragment.pageCount - 1) {
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            nextButton = (Button) binding.fgCvPreviewBtNext;
                            Intrinsics.checkNotNullExpressionValue(nextButton, "binding.fgCvPreviewBtNext");
                            nextButton.setVisibility(View.GONE);
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            previousButton = (Button) binding.fgCvPreviewBtPrevious;
                            Intrinsics.checkNotNullExpressionValue(previousButton, "binding.fgCvPreviewBtPrevious");
                            previousButton.setVisibility(View.VISIBLE);
                        } else if (index == 0) {
                            // Within this observer, fragment.pageCount is written only when the
                            // first page arrives. The last-page test above compares later indexes
                            // against this value.
                            fragment.pageCount = totalPages;
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            View buttonLayout;
                            // With a single page the whole button row is hidden. With more pages
                            // the row is shown and both click listeners are attached, again each
                            // time page 0 arrives. Next is made visible afterwards in both cases,
                            // but inside a hidden row it still does not appear.
                            if (totalPages > 1) {
                                buttonLayout = (ConstraintLayout) binding.fgCvPreviewBtLayout;
                                Intrinsics.checkNotNullExpressionValue(buttonLayout, "fgCvPreviewBtLayout");
                                buttonLayout.setVisibility(View.VISIBLE);
                                nextButton = (Button) binding.fgCvPreviewBtNext;
                                Intrinsics.checkNotNullExpressionValue(nextButton, "fgCvPreviewBtNext");
                                nextButton.setVisibility(View.VISIBLE);
                                ((Button) binding.fgCvPreviewBtNext).setOnClickListener(new DispatchClickListener(fragment, 5));
                                ((Button) binding.fgCvPreviewBtPrevious).setOnClickListener(new ResetClickListener(fragment, 11));
                            } else {
                                buttonLayout = (ConstraintLayout) binding.fgCvPreviewBtLayout;
                                Intrinsics.checkNotNullExpressionValue(buttonLayout, "fgCvPreviewBtLayout");
                                buttonLayout.setVisibility(View.GONE);
                            }
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            previousButton = (Button) binding.fgCvPreviewBtPrevious;
                            Intrinsics.checkNotNullExpressionValue(previousButton, "binding.fgCvPreviewBtPrevious");
                            previousButton.setVisibility(View.GONE);
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            nextButton = (Button) binding.fgCvPreviewBtNext;
                            Intrinsics.checkNotNullExpressionValue(nextButton, "binding.fgCvPreviewBtNext");
                            nextButton.setVisibility(View.VISIBLE);
                        } else {
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            nextButton = (Button) binding.fgCvPreviewBtNext;
                            Intrinsics.checkNotNullExpressionValue(nextButton, "binding.fgCvPreviewBtNext");
                            nextButton.setVisibility(View.VISIBLE);
                            binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            previousButton = (Button) binding.fgCvPreviewBtPrevious;
                            Intrinsics.checkNotNullExpressionValue(previousButton, "binding.fgCvPreviewBtPrevious");
                            previousButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Empty shows the loader. Failure hides it and calls showError with true, plus
                // whether the failure's cause is a SecurityException, so that cause can be shown
                // differently.
                if (result instanceof Result.Empty) {
                    Result.Empty empty = (Result.Empty) result;
                    fragment.showLoading(true);
                }
                if (result instanceof Result.Failure) {
                    Result.Failure failure = (Result.Failure) result;
                    fragment.showLoading(false);
                    fragment.showError(true, failure.causeException instanceof SecurityException);
                }
                break;
            }
            case 15: {
                BusinessTypeFilterFragment fragment = (BusinessTypeFilterFragment) target;
                List businessTypes = (List) obj;
                int defaultState = BusinessTypeFilterFragment.defaultState;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The emitted list replaces the adapter's categories, and notifyDataSetChanged
                // rebinds every row. An emission that arrives before businessTypeAdapter is set
                // throws UninitializedPropertyAccessException. A null list throws even earlier, at
                // the value check.
                BusinessTypeAdapter adapter = fragment.businessTypeAdapter;
                if (adapter != null) {
                    Intrinsics.checkNotNullExpressionValue(businessTypes, "it");
                    adapter.categories = businessTypes;
                    adapter.notifyDataSetChanged();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("businessTypeAdapter");
                    throw null;
                }
                break;
            }
            case 16: {
                CompanyCategoriesFilterFragment fragment = (CompanyCategoriesFilterFragment) target;
                List categories = (List) obj;
                int defaultState = CompanyCategoriesFilterFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(categories, "it");
                z_2 adapter = fragment.adapter;
                // The first emission creates the adapter from the categories and attaches it to
                // the RecyclerView with a vertical LinearLayoutManager. Later emissions go to the
                // existing adapter. A null binding on that first emission throws before anything
                // is attached.
                if (adapter == null) {
                    fragment.adapter = new CompanyCategoriesAdapter(categories, fragment);
                    CategoriesFilterBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    RecyclerView recyclerView = (RecyclerView) binding.recyclerView;
                    recyclerView.setAdapter(fragment.adapter);
                    Context context = fragment.requireContext();
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                } else {
                    adapter.d(categories);
                }
                break;
            }
            case 17: {
                LanguageFilterFragment fragment = (LanguageFilterFragment) target;
                List languages = (List) obj;
                int defaultState = LanguageFilterFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                CheckItemAdapter adapter = fragment.languageAdapter;
                // The emitted languages become the adapter's checked items, and every row is
                // rebound so each checkbox reflects the new list. An adapter that is not yet set
                // throws UninitializedPropertyAccessException.
                if (adapter != null) {
                    Intrinsics.checkNotNullExpressionValue(languages, "it");
                    adapter.checkedItems = languages;
                    adapter.notifyDataSetChanged();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("languageAdapter");
                    throw null;
                }
                break;
            }
            case 18: {
                EditLocationFilterFragment fragment = (EditLocationFilterFragment) target;
                List results = (List) obj;
                int flagNone = EditLocationFilterFragment.FLAG_NONE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                String placeId = ((EditLocationFilterFragmentArgs) fragment.args.getValue()).placeId;
                Object match = null;
                // With no place id in the navigation arguments, no location is looked up and match
                // stays null.
                if (placeId != null) {
                    LocationFilterViewModel viewModel = fragment.getViewModel();
                    Objects.requireNonNull(viewModel);
                    g0_2 selectedLocation = viewModel.selectedLocation;
                    List locations = (List) viewModel.locations.d();
                    boolean found = false;
                    if (locations != null) {
                        // Only a single location matching the place id is selected
                        search:
                        {
                            // The loop selects a location only when exactly one entry has the
                            // place id. With ids a, b, c and place id b, the match is b. With ids
                            // a, b, a and place id a, the second a clears the match and leaves the
                            // search. With no matching entry, or a null location list, the match
                            // is null.
                            Iterator iterator = locations.iterator();
                            while (true) {
                                if (iterator.hasNext()) {
                                    Object candidate = iterator.next();
                                    if (!Intrinsics.areEqual(((LocationWithResults) candidate).placeId, placeId)) {
                                        continue;
                                    }
                                    if (found) {
                                        match = null;
                                        break search;
                                    }

                                    match = candidate;
                                    found = true;
                                    continue;
                                }

                                if (found) {
                                    break;
                                }

                                match = null;
                                break;
                            }
                        }
                    }

                    // The single match, or null, is handed to selectedLocation, and match is then
                    // overwritten with Unit. As a result, the technical error below appears only
                    // when the arguments had no place id.
                    selectedLocation.m(match);
                    match = Unit.INSTANCE;
                }

                if (match == null) {
                    String string = fragment.getString(R.string.technical_error_message);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.technical_error_message)");
                    fragment.showError(string);
                }
                break;
            }
            default: {
                // This branch is reached for every kind outside 1 to 18. It mirrors kind 16 for a
                // TorvaVoFilterFragment: the first list builds and attaches a TorvaVoAdapter with
                // a vertical layout manager, and later lists go to the existing adapter.
                TorvaVoFilterFragment fragment = (TorvaVoFilterFragment) target;
                List categories = (List) obj;
                int defaultInt = TorvaVoFilterFragment.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(categories, "it");
                z_2 adapter = fragment.adapter;
                if (adapter == null) {
                    fragment.adapter = new TorvaVoAdapter(categories, fragment);
                    CategoriesFilterBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    RecyclerView recyclerView = (RecyclerView) binding.recyclerView;
                    recyclerView.setAdapter(fragment.adapter);
                    Context context = fragment.requireContext();
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                } else {
                    adapter.d(categories);
                }
                break;
            }
        }
    }
}
