/*
 * Routes each value emitted to one observer instance to a screen-specific handler chosen by kind,
 * which acts on the screen, binding or view model held in target. Most handlers cast the value to
 * a Result, often wrapped in a OneTimeValue, and branch on Empty, Success and Failure to switch
 * loading states, show errors, fill views or navigate. Kinds 7, 8, 13 and 15 ignore the value and
 * only ask their view model to recompute its submit state. The beginning-criteria and subscription
 * handlers both read SharedPrefsStore's complete-profile flag, and the subscription handler clears
 * it before navigating. The pairing of kind and target is fixed at construction and checked only
 * by the casts inside each branch.
 */
package app.observers;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics4.AnalyticsTracker;
import app.api.OneTimeValue;
import app.api.Result;
import app.click.ClickHandler;
import app.common.StyleableAttributes;
import app.criteria.beginning.BeginningCriteriaFragmentArgs;
import app.criteria.beginning.BeginningCriteriaFragmentDirections;
import app.criteria.beginning.ShowNextStepAction;
import app.deeplink2.DeepLinkResolver;
import app.errors2.ParsingUrlError;
import app.errors2.TechnicalError;
import app.errors2.TooManyRequestsError;
import app.event.EventDetailed;
import app.extensions.DeviceUtils;
import app.home.HomeFragmentDirections;
import app.jobalert.shortlist.JobAlertSwitchListener;
import app.jobalert.shortlist.ShortlistSwitchListener;
import app.jobs.JobAdDetailed;
import app.jobsearch.view.SearchFeedAdapter;
import app.legal.ContentUtils;
import app.profile.Profile;
import app.profile.ProfileHelpers;
import app.profile.Resume;
import app.profile.editing.EditProfileViewModel;
import app.profile.language.LanguageListViewModel;
import app.rank.ui.SharedPrefsStore;
import app.search.ScrollToPositionRunnable;
import app.signup.credentials.SignUpCredentialsViewModel;
import signupinfo.SignUpInfoViewModel;
import app.status.StringResources;
import app.text.MessageResolver;
import text.format.MessageNode;
import app.ui.CustomSnackBar;
import app.ui.Tooltip;
import app.ui.binding3.CoordinatorBinding;
import app.ui.binding3.FourViewBinding;
import app.ui.binding3.ResumeCardBinding;
import app.ui.clicks.FragmentClickListener;
import app.ui.clicks2.ClickListener;
import app.ui.criteria.AddLanguageBinding;
import of.ConstraintContentBinding;
import of.CoordinatorLottieBinding;
import of.ScrollableFormBinding;
import app.ui.experience.ExperienceFormBinding;
import app.ui.filters.TorvaVoFilterBinding;
import app.ui.home.HomeBinding;
import app.ui.login.JobAlertLayoutBinding;
import app.ui.login.MailValidationBinding;
import app.ui.login.SignInBinding;
import app.ui.login.SignUpCredentialsBinding;
import app.ui.search.ContractFilterBinding;
import app.ui.search.SearchBinding;
import app.resume.UploadResumeState;
import app.util.ViewFinder;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenterel.core.entities.School;
import com.zenterel.core.entities.documents.PreviewDocument;
import com.zenterel.core.entities.job.DetailedAdViewData;
import com.zenterel.core.entities.profile.LanguageLevel;
import com.zenterel.experience.form.ExperienceFormFragment;
import com.zenterel.home.HomeFragment;
import com.zenterel.jobdetails.addetailed.twoca.simplifiedapply.SimplifiedApplicationFragment;
import com.zenterel.zenterel.R;
import com.zenterel.login.mail_validation.MailValidationFragment;
import com.zenterel.login.signin.SignInFragment;
import com.zenterel.login.signup.credentials.SignUpCredentialsFragment;
import com.zenterel.profile.criteria.beginning.BeginningCriteriaFragment;
import com.zenterel.profile.criteria.categories.CategoriesCriteriaFragment;
import com.zenterel.profile.criteria.contract.ContractCriteriaFragment;
import com.zenterel.profile.criteria.jobalert.JobAlertShortlistSubscriptionFragment;
import com.zenterel.profile.languages.AddLanguageFragment;
import com.zenterel.resume.CurrentResumeFragment;
import com.zenterel.search.SearchFragment;
import com.zenterel.search.filter.contract.ContractFilterFragment;
import com.zenterel.search.filter.languages.LanguageFilterFragment;
import com.zenterel.search.filter.position_categories.TorvaVoFilterFragment;
import com.zenterel.uicommon.customview.MainButtonView;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/** Observer shared by several screens; {@code kind} selects which screen's handler runs on {@code target}. */
public final class FragmentObserver2 implements Observer<Object> {
    /**
     * Selects the branch in onChanged. Values 0 to 19 each pick one screen. Any other value falls
     * into the position-categories filter branch, so target must then be a
     * TorvaVoFilterFragment or the cast throws.
     */
    public final int kind;
    /**
     * Receiver for every handler. It is a fragment for most kinds, a SignUpCredentialsBinding for
     * kind 6, and a view model for kinds 7, 8, 13 and 15. It is typed Object, so a wrong object
     * only fails when the first value arrives and the branch casts it.
     */
    public final Object target;

    /**
     * Stores the pair without checking that target suits kind. A mismatch surfaces later as a
     * ClassCastException inside onChanged. A null target fails the branch's not-null parameter
     * check with a NullPointerException.
     */
    public FragmentObserver2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Runs once for each emitted value. o is cast to whatever the selected branch expects
     * (Boolean, Result, OneTimeValue, List, Map.Entry, School, LanguageLevel or Profile), so
     * observing a source of another type throws ClassCastException.
     */
    @Override
    public final void onChanged(Object o) {
        // Only kinds 1, 2, 4 to 9 and 12 to 19 have their own case. Kinds 0, 3, 10 and 11, and any
        // negative or larger value, all reach the default branch.
        switch (this.kind) {
            // Experience form: the save button and the menu item follow the same completeness flag
            // but opposite tests on getExperience(). If the form is complete and an experience is
            // already loaded, only the menu item shows. If it is complete with no experience, only
            // the save button is enabled. If it is incomplete, both are off.
            case 1:
                Object experienceFragment = this.target;
                Boolean isComplete = (Boolean) o;
                ExperienceFormFragment.Companion experienceCompanion = ExperienceFormFragment.Companion;
                Intrinsics.checkNotNullParameter(experienceFragment, "this$0");
                MenuItem menuItem = ((ExperienceFormFragment) experienceFragment).menuItem;
                // When menuItem is null this step is skipped and only the save button below is
                // updated; a null isComplete still throws at the later check.
                if (menuItem != null) {
                    Intrinsics.checkNotNullExpressionValue(isComplete, "isComplete");
                    menuItem.setVisible(isComplete.booleanValue() && ((ExperienceFormFragment) experienceFragment).getExperience() != null);
                }
                ExperienceFormBinding experienceBinding = ((ExperienceFormFragment) experienceFragment).binding;
                // The binding must be set when a value arrives, otherwise checkNotNull throws a
                // NullPointerException before the button changes.
                Intrinsics.checkNotNull(experienceBinding);
                MainButtonView mainButtonView = experienceBinding.saveButton;
                Intrinsics.checkNotNullExpressionValue(isComplete, "isComplete");
                mainButtonView.setEnabledState(isComplete.booleanValue() && ((ExperienceFormFragment) experienceFragment).getExperience() == null);
                return;
            case 2:
                Object homeFragment = this.target;
                OneTimeValue homeEvent = (OneTimeValue) o;
                HomeFragment.Companion homeCompanion = HomeFragment.Companion;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                // consume() yields the Result to handle; when it returns null the whole home
                // branch is skipped.
                Result result = (Result) homeEvent.consume();
                if (result != null) {
                    // The type checks form an else-if chain, so only the first matching kind of
                    // Result is handled. A Result that matches none of the four is ignored.
                    if (result instanceof Result.Empty) {
                        Context homeContext = ((HomeFragment) homeFragment).requireContext();
                        Intrinsics.checkNotNullExpressionValue(homeContext, "requireContext()");
                        // Empty builds a fresh Tooltip, attaches it to the home container, makes
                        // it visible and keeps it in the fragment's tooltip field, overwriting any
                        // earlier reference.
                        Tooltip tooltip = new Tooltip(homeContext);
                        HomeBinding homeBinding = ((HomeFragment) homeFragment).binding;
                        Intrinsics.checkNotNull(homeBinding);
                        ConstraintLayout constraintLayout = homeBinding.container;
                        Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.fgHomeClContainer");
                        tooltip.attachTo(constraintLayout);
                        tooltip.setVisibility(View.VISIBLE);
                        ((HomeFragment) homeFragment).tooltip = tooltip;
                    } else if (result instanceof ParsingUrlError) {
                        ((HomeFragment) homeFragment).dismissTooltip();
                        // The error's url is passed, with the fragment's context, to
                        // DeepLinkResolver.openInExternalBrowser after the tooltip is dismissed.
                        DeepLinkResolver deepLinkResolver = DeepLinkResolver.INSTANCE;
                        String url = ((ParsingUrlError) result).url;
                        Context browserContext = ((HomeFragment) homeFragment).requireContext();
                        Intrinsics.checkNotNullExpressionValue(browserContext, "requireContext()");
                        deepLinkResolver.openInExternalBrowser(url, browserContext);
                    } else if (result instanceof TechnicalError) {
                        ((HomeFragment) homeFragment).dismissTooltip();
                    } else if (result instanceof Result.Success) {
                        ((HomeFragment) homeFragment).dismissTooltip();
                        i2.w_2 navController = ba.b1_2.y((HomeFragment) homeFragment);
                        HomeFragmentDirections.Companion directionsCompanion = HomeFragmentDirections.Companion;
                        DetailedAdViewData.Companion adViewDataCompanion = DetailedAdViewData.Companion;
                        // The Success payload must be a JobAdDetailed; it is converted with
                        // DetailedAdViewData.fromJobAdDetailed and passed, with the feed view
                        // model's current feed params, to actionToJobDetail. dismissTooltip runs
                        // both before and after this call.
                        navController.j(HomeFragmentDirections.Companion.actionToJobDetail(directionsCompanion, adViewDataCompanion.fromJobAdDetailed((JobAdDetailed) ((Result.Success) result).data), ((HomeFragment) homeFragment).getFeedViewModel().getFeedParams()));
                        ((HomeFragment) homeFragment).dismissTooltip();
                    }
                }
                return;
            // Mail validation: unlike the home branch, the three type checks are separate ifs, so
            // each matching block runs in turn. Empty turns loading on, while Failure and Success
            // turn it off.
            case 4:
                Object mailFragment = this.target;
                OneTimeValue mailEvent = (OneTimeValue) o;
                MailValidationFragment.Companion mailCompanion = MailValidationFragment.Companion;
                Intrinsics.checkNotNullParameter(mailFragment, "this$0");
                Result mailResult = (Result) mailEvent.consume();
                if (mailResult != null) {
                    if (mailResult instanceof Result.Empty) {
                        Result.Empty empty = (Result.Empty) mailResult;
                        ((MailValidationFragment) mailFragment).setLoading(true);
                    }
                    if (mailResult instanceof Result.Failure) {
                        Result.Failure failure = (Result.Failure) mailResult;
                        ((MailValidationFragment) mailFragment).setLoading(false);
                        // A TooManyRequestsError only stops loading. Every other failure also
                        // shows the technical error message through showErrorMessage.
                        if (!(failure instanceof TooManyRequestsError)) {
                            String errorMessage = ((MailValidationFragment) mailFragment).getString(R.string.technical_error_message);
                            Intrinsics.checkNotNullExpressionValue(errorMessage, "getString(R.string.technical_error_message)");
                            ((MailValidationFragment) mailFragment).showErrorMessage(errorMessage);
                        }
                    }
                    if (mailResult instanceof Result.Success) {
                        Result.Success success = (Result.Success) mailResult;
                        ((MailValidationFragment) mailFragment).setLoading(false);
                        CustomSnackBar.SnackBarFactory snackBarFactory = CustomSnackBar.Companion;
                        MailValidationBinding mailBinding = ((MailValidationFragment) mailFragment).binding;
                        Intrinsics.checkNotNull(mailBinding);
                        ConstraintLayout mailContainer = mailBinding.container;
                        Intrinsics.checkNotNullExpressionValue(mailContainer, "binding.fgMailValidationContainer");
                        Context mailContext = ((MailValidationFragment) mailFragment).requireContext();
                        Intrinsics.checkNotNullExpressionValue(mailContext, "requireContext()");
                        // The snackbar is placed in binding.container, anchored to binding.anchor,
                        // and uses the black color and the mail icon. It is kept in the fragment's
                        // snackbar field beyond this call, and show() runs only when that field is
                        // non-null.
                        String snackbarTitle = StringResources.getString(R.string.mail_validation_view_snackbar_title, null, mailContext);
                        MailValidationBinding anchorBinding = ((MailValidationFragment) mailFragment).binding;
                        Intrinsics.checkNotNull(anchorBinding);
                        ((MailValidationFragment) mailFragment).snackbar = CustomSnackBar.SnackBarFactory.make(snackBarFactory, mailContainer, snackbarTitle, 5000, anchorBinding.anchor, R.color.black, R.drawable.ic_mail_filled_black, null, 448);
                        CustomSnackBar customSnackBar = ((MailValidationFragment) mailFragment).snackbar;
                        if (customSnackBar != null) {
                            customSnackBar.show();
                        }
                    }
                }
                return;
            // Sign-in: a Boolean toggles the password field and resets the login button to its
            // content state. A null value throws at the check below.
            case 5:
                Object signInFragment = this.target;
                Boolean displayPassword = (Boolean) o;
                SignInFragment.Companion signInCompanion = SignInFragment.Companion;
                Intrinsics.checkNotNullParameter(signInFragment, "this$0");
                SignInBinding passwordBinding = ((SignInFragment) signInFragment).binding;
                Intrinsics.checkNotNull(passwordBinding);
                TextInputLayout textInputLayout = (TextInputLayout) passwordBinding.passwordLayout;
                Intrinsics.checkNotNullExpressionValue(textInputLayout, "binding.fgSignInTilPassword");
                Intrinsics.checkNotNullExpressionValue(displayPassword, "displayPassword");
                // 0 is View.VISIBLE and 8 is View.GONE, so true shows the password layout and
                // false removes it from layout.
                textInputLayout.setVisibility(displayPassword.booleanValue() ? 0 : 8);
                SignInBinding signInBinding = ((SignInFragment) signInFragment).binding;
                Intrinsics.checkNotNull(signInBinding);
                ((MainButtonView) signInBinding.loginButton).showContent();
                SignInBinding recoveryBinding = ((SignInFragment) signInFragment).binding;
                Intrinsics.checkNotNull(recoveryBinding);
                View recoveryButton = recoveryBinding.passwordRecoveryButton;
                Intrinsics.checkNotNullExpressionValue(recoveryButton, "binding.fgSignInPasswordRecoveryButton");
                // The recovery button is GONE unless ContentUtils.isNotNullOrEmpty accepts the
                // view model's recoveryUrl. Its click listener is set below either way.
                recoveryButton.setVisibility(!ContentUtils.isNotNullOrEmpty(((SignInFragment) signInFragment).getViewModel().recoveryUrl) ? 8 : 0);
                SignInBinding listenerBinding = ((SignInFragment) signInFragment).binding;
                Intrinsics.checkNotNull(listenerBinding);
                listenerBinding.passwordRecoveryButton.setOnClickListener(new FragmentClickListener((SignInFragment) signInFragment, 5));
                // The sso_bypass event is tracked on every emission, whether true or false, so
                // repeated emissions record repeated events.
                AnalyticsTracker.DefaultImpls.trackEvent$default(((SignInFragment) signInFragment).getViewModel().tracker, "sso_bypass", null, null, null, 14, null);
                return;
            case 6:
                // Here target is the SignUpCredentialsBinding itself rather than a fragment. The
                // observed Boolean is copied into checkBox, and a null value throws before the box
                // changes.
                SignUpCredentialsBinding credentialsBinding = (SignUpCredentialsBinding) this.target;
                Boolean checked = (Boolean) o;
                SignUpCredentialsFragment.Companion credentialsCompanion = SignUpCredentialsFragment.Companion;
                Intrinsics.checkNotNullParameter(credentialsBinding, "$this_with");
                CompoundButton checkBox = credentialsBinding.checkBox;
                Intrinsics.checkNotNullExpressionValue(checked, "it");
                checkBox.setChecked(checked.booleanValue());
                return;
            // Kinds 7 and 8 never read the Boolean. Its arrival alone makes the view model
            // recompute, so each emission re-runs refreshValidation or updateCanSubmit.
            case 7:
                Object credentialsViewModel = this.target;
                Boolean credentialsChanged = (Boolean) o;
                Intrinsics.checkNotNullParameter(credentialsViewModel, "this$0");
                ((SignUpCredentialsViewModel) credentialsViewModel).refreshValidation();
                return;
            case 8:
                Object signUpInfoViewModel = this.target;
                Boolean signUpInfoChanged = (Boolean) o;
                Intrinsics.checkNotNullParameter(signUpInfoViewModel, "this$0");
                ((SignUpInfoViewModel) signUpInfoViewModel).updateCanSubmit();
                return;
            // Beginning criteria: Empty puts the content button into its loading state. Success
            // restores the button and chooses the next screen. Failure restores the button and
            // shows an error in titleText. As in mail validation, the checks are separate ifs.
            case 9:
                Object beginningFragment = this.target;
                OneTimeValue beginningEvent = (OneTimeValue) o;
                BeginningCriteriaFragment.Companion beginningCompanion = BeginningCriteriaFragment.Companion;
                Intrinsics.checkNotNullParameter(beginningFragment, "this$0");
                Result beginningResult = (Result) beginningEvent.consume();
                if (beginningResult != null) {
                    if (beginningResult instanceof Result.Empty) {
                        Result.Empty beginningLoading = (Result.Empty) beginningResult;
                        ConstraintContentBinding loadingBinding = ((BeginningCriteriaFragment) beginningFragment).binding;
                        Intrinsics.checkNotNull(loadingBinding);
                        ((MainButtonView) loadingBinding.content).showLoading();
                    }
                    if (beginningResult instanceof Result.Success) {
                        Result.Success beginningSuccess = (Result.Success) beginningResult;
                        ConstraintContentBinding contentBinding = ((BeginningCriteriaFragment) beginningFragment).binding;
                        Intrinsics.checkNotNull(contentBinding);
                        ((MainButtonView) contentBinding.content).showContent();
                        // The back-stack walk runs when both of these hold:
                        // isSubscribedJobNewsletter is exactly TRUE, with null counting as not
                        // subscribed, and isShortlist is set. It also runs when the shared
                        // complete-profile flag is on. Otherwise the screen-origin route below is
                        // taken. The payload must be a Profile.
                        if ((Intrinsics.areEqual(((Profile) beginningSuccess.data).isSubscribedJobNewsletter, Boolean.TRUE) && ((Profile) beginningSuccess.data).isShortlist)
                                || SharedPrefsStore.INSTANCE.getCompleteProfileViewFlag()) {
                            // ShowNextStepAction is built once for this fragment before the walk,
                            // and only invoked if a STEP_THREE entry is reached.
                            ShowNextStepAction showNextStep = new ShowNextStepAction((BeginningCriteriaFragment) beginningFragment);
                            FragmentManager parentFragmentManager = ((BeginningCriteriaFragment) beginningFragment).getParentFragmentManager();
                            // The walk starts at the top entry, index count minus 1. With an empty
                            // back stack the index is -1, the loop never runs, stepResult stays
                            // null and openDefaultStep is used.
                            int backStackIndex = parentFragmentManager.getBackStackEntryCount() - 1;
                            Unit stepResult = null;
                            // Walk the back stack from the top and resume the first known criteria step
                            for (; -1 < backStackIndex; backStackIndex--) {
                                String entryName = parentFragmentManager.getBackStackEntryAt(backStackIndex).getName();
                                String step;
                                // A named entry has its step string cut from the name using range
                                // bounds a() through i() inclusive. An entry without a name yields
                                // an empty step.
                                if (entryName != null) {
                                    tj.h_2 range = ti.b_2.F(cm.u_2.S1(entryName, "-", 0, false, 6), entryName.length());
                                    Intrinsics.checkNotNullParameter(range, "range");
                                    step = entryName.substring(range.a().intValue(), range.i().intValue() + 1);
                                    Intrinsics.checkNotNullExpressionValue(step, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                                } else {
                                    step = "";
                                }
                                // STEP_ONE, STEP_TWO and STEP_THREE each act and set stepResult,
                                // which ends the walk. Any other step, STEP_FOUR included, leaves
                                // stepResult null, so the next lower entry is tried. Example: with
                                // three entries whose top step is STEP_FOUR and whose middle step
                                // is STEP_TWO, index 2 is passed over and index 1 navigates to the
                                // profile screen.
                                if (Intrinsics.areEqual(step, StyleableAttributes.STEP_ONE)) {
                                    ((BeginningCriteriaFragment) beginningFragment).openPreviousStep();
                                    stepResult = Unit.INSTANCE;
                                } else if (Intrinsics.areEqual(step, StyleableAttributes.STEP_TWO)) {
                                    i2.w_2 profileNavController = ba.b1_2.y((BeginningCriteriaFragment) beginningFragment);
                                    Objects.requireNonNull(BeginningCriteriaFragmentDirections.Companion);
                                    // STEP_TWO navigates with
                                    // ActionBeginningFragmentToProfileFragment, built from false,
                                    // null and null.
                                    profileNavController.j(new BeginningCriteriaFragmentDirections.ActionBeginningFragmentToProfileFragment(false, null, null));
                                    stepResult = Unit.INSTANCE;
                                } else if (Intrinsics.areEqual(step, StyleableAttributes.STEP_THREE)) {
                                    showNextStep.invoke();
                                    stepResult = Unit.INSTANCE;
                                } else {
                                    Intrinsics.areEqual(step, StyleableAttributes.STEP_FOUR);
                                    stepResult = null;
                                }
                                if (!Intrinsics.areEqual(stepResult, null)) {
                                    break;
                                }
                            }
                            // stepResult is still null only when no entry matched a handled step,
                            // including when there were no entries at all.
                            if (Intrinsics.areEqual(stepResult, null)) {
                                ((BeginningCriteriaFragment) beginningFragment).openDefaultStep();
                            }
                        } else {
                            i2.w_2 screenNavController = ba.b1_2.y((BeginningCriteriaFragment) beginningFragment);
                            BeginningCriteriaFragmentDirections.Companion screenDirectionsCompanion = BeginningCriteriaFragmentDirections.Companion;
                            // When neither condition holds, navigation uses
                            // ActionBeginningFragmentToScreen with screenOrigin read from the
                            // fragment's lazily resolved arguments.
                            String screenOrigin = ((BeginningCriteriaFragmentArgs) ((BeginningCriteriaFragment) beginningFragment).argsLazy.getValue()).screenOrigin;
                            Objects.requireNonNull(screenDirectionsCompanion);
                            screenNavController.j(new BeginningCriteriaFragmentDirections.ActionBeginningFragmentToScreen(screenOrigin));
                        }
                    }
                    if (beginningResult instanceof Result.Failure) {
                        Result.Failure beginningFailure = (Result.Failure) beginningResult;
                        ConstraintContentBinding failureBinding = ((BeginningCriteriaFragment) beginningFragment).binding;
                        Intrinsics.checkNotNull(failureBinding);
                        ((MainButtonView) failureBinding.content).showContent();
                        ConstraintContentBinding errorBinding = ((BeginningCriteriaFragment) beginningFragment).binding;
                        Intrinsics.checkNotNull(errorBinding);
                        TextView errorText = errorBinding.titleText;
                        Context errorContext = ((BeginningCriteriaFragment) beginningFragment).requireContext();
                        Intrinsics.checkNotNullExpressionValue(errorContext, "requireContext()");
                        // The failure's own details are not used: the text is always the technical
                        // error message resolved through MessageResolver, and titleText is then
                        // shown with DeviceUtils.show.
                        errorText.setText(MessageResolver.resolve(errorContext, new MessageNode.StringNode(R.string.technical_error_message, null)));
                        ConstraintContentBinding errorVisibilityBinding = ((BeginningCriteriaFragment) beginningFragment).binding;
                        Intrinsics.checkNotNull(errorVisibilityBinding);
                        DeviceUtils.show(errorVisibilityBinding.titleText);
                    }
                }
                return;
            // Job alert and shortlist subscription: the value is a plain Result, not a one-time
            // wrapper, so every emission is handled, repeated ones included. Empty has no handling
            // here.
            case 12:
                Object subscriptionFragment = this.target;
                Result subscriptionResult = (Result) o;
                JobAlertShortlistSubscriptionFragment.Companion subscriptionCompanion = JobAlertShortlistSubscriptionFragment.Companion;
                Intrinsics.checkNotNullParameter(subscriptionFragment, "this$0");
                // A null result throws NullPointerException here instead of being skipped.
                Intrinsics.checkNotNullExpressionValue(subscriptionResult, "result");
                if (subscriptionResult instanceof Result.Success) {
                    Result.Success subscriptionSuccess = (Result.Success) subscriptionResult;
                    View shortlistRoot = ((JobAlertShortlistSubscriptionFragment) subscriptionFragment).getSwitchShortlisted().getRoot();
                    Intrinsics.checkNotNullExpressionValue(shortlistRoot, "switchShortlist.root");
                    // Each Success makes both switch rows visible and rebinds their text, checked
                    // state and listeners, replacing those set by any earlier Success.
                    shortlistRoot.setVisibility(View.VISIBLE);
                    View jobAlertRoot = ((JobAlertShortlistSubscriptionFragment) subscriptionFragment).getSwitchMatchCriteria().getRoot();
                    Intrinsics.checkNotNullExpressionValue(jobAlertRoot, "switchJobAlert.root");
                    jobAlertRoot.setVisibility(View.VISIBLE);
                    JobAlertLayoutBinding switchShortlisted = ((JobAlertShortlistSubscriptionFragment) subscriptionFragment).getSwitchShortlisted();
                    Context shortlistTitleContext = ((JobAlertShortlistSubscriptionFragment) subscriptionFragment).getSwitchShortlisted().getRoot().getContext();
                    Intrinsics.checkNotNullExpressionValue(shortlistTitleContext, "switchShortlist.root.context");
                    String shortlistTitle = StringResources.getString(R.string.shortlist_subscription_switch_title, null, shortlistTitleContext);
                    Context shortlistDescriptionContext = ((JobAlertShortlistSubscriptionFragment) subscriptionFragment).getSwitchShortlisted().getRoot().getContext();
                    Intrinsics.checkNotNullExpressionValue(shortlistDescriptionContext, "switchShortlist.root.context");
                    String shortlistDescription = StringResources.getString(R.string.shortlist_subscription_switch_description, null, shortlistDescriptionContext);
                    Profile profile = ((JobAlertShortlistSubscriptionFragment) subscriptionFragment).getViewModel().profile;
                    // The switch states come from the view model's profile, not from the Success
                    // payload. A null profile leaves the shortlist switch unchecked.
                    boolean isShortlist = profile != null ? profile.isShortlist : false;
                    ShortlistSwitchListener shortlistSwitchListener = new ShortlistSwitchListener((JobAlertShortlistSubscriptionFragment) subscriptionFragment);
                    ((TextView) switchShortlisted.title).setText(shortlistTitle);
                    ((TextView) switchShortlisted.description).setText(shortlistDescription);
                    ((SwitchMaterial) switchShortlisted.switchView).setChecked(isShortlist);
                    ((SwitchMaterial) switchShortlisted.switchView).setOnClickListener(new ClickHandler(shortlistSwitchListener, (JobAlertShortlistSubscriptionFragment) subscriptionFragment, 6));
                    JobAlertLayoutBinding switchMatchCriteria = ((JobAlertShortlistSubscriptionFragment) subscriptionFragment).getSwitchMatchCriteria();
                    Context jobAlertTitleContext = ((JobAlertShortlistSubscriptionFragment) subscriptionFragment).getSwitchMatchCriteria().getRoot().getContext();
                    Intrinsics.checkNotNullExpressionValue(jobAlertTitleContext, "switchJobAlert.root.context");
                    String jobAlertTitle = StringResources.getString(R.string.job_alert_subscription_switch_title, null, jobAlertTitleContext);
                    Context jobAlertDescriptionContext = ((JobAlertShortlistSubscriptionFragment) subscriptionFragment).getSwitchMatchCriteria().getRoot().getContext();
                    Intrinsics.checkNotNullExpressionValue(jobAlertDescriptionContext, "switchJobAlert.root.context");
                    String jobAlertDescription = StringResources.getString(R.string.job_alert_subscription_switch_description, null, jobAlertDescriptionContext);
                    Profile jobAlertProfile = ((JobAlertShortlistSubscriptionFragment) subscriptionFragment).getViewModel().profile;
                    Boolean subscribedNewsletter;
                    boolean isSubscribed;
                    // isSubscribedJobNewsletter is nullable, so either a null profile or a null
                    // flag leaves the job alert switch unchecked.
                    if (jobAlertProfile != null && (subscribedNewsletter = jobAlertProfile.isSubscribedJobNewsletter) != null) {
                        isSubscribed = subscribedNewsletter;
                    } else {
                        isSubscribed = false;
                    }
                    JobAlertSwitchListener jobAlertSwitchListener = new JobAlertSwitchListener((JobAlertShortlistSubscriptionFragment) subscriptionFragment);
                    ((TextView) switchMatchCriteria.title).setText(jobAlertTitle);
                    ((TextView) switchMatchCriteria.description).setText(jobAlertDescription);
                    ((SwitchMaterial) switchMatchCriteria.switchView).setChecked(isSubscribed);
                    ((SwitchMaterial) switchMatchCriteria.switchView).setOnClickListener(new ClickListener((JobAlertShortlistSubscriptionFragment) subscriptionFragment, 7));
                    // The job alert switch gets both a click listener and a check-change
                    // subscription using JobAlertSwitchListener. The value returned by
                    // subscribeCheckChange is kept in matchCriteriaJob, overwriting the one from a
                    // previous Success.
                    SwitchMaterial jobAlertSwitch = (SwitchMaterial) switchMatchCriteria.switchView;
                    Intrinsics.checkNotNullExpressionValue(jobAlertSwitch, "view.fgSwitchSubscription");
                    ((JobAlertShortlistSubscriptionFragment) subscriptionFragment).matchCriteriaJob = (fm.a2_2) ((JobAlertShortlistSubscriptionFragment) subscriptionFragment).subscribeCheckChange(jobAlertSwitch, jobAlertSwitchListener);
                    ((JobAlertShortlistSubscriptionFragment) subscriptionFragment).getConfirmButton().setOnClickListener(new FragmentClickListener((JobAlertShortlistSubscriptionFragment) subscriptionFragment, 7));
                    SharedPrefsStore sharedPrefsStore = SharedPrefsStore.INSTANCE;
                    // Completeness is checked on the Success payload as a Profile. The flag is
                    // cleared before navigateToCompleteProfile, so a later Success here, or the
                    // beginning-criteria branch that reads the same flag, no longer sees it set.
                    if (sharedPrefsStore.getCompleteProfileViewFlag() && !ProfileHelpers.isProfileComplete((Profile) subscriptionSuccess.data)) {
                        sharedPrefsStore.setCompleteProfileViewFlag(false);
                        ((JobAlertShortlistSubscriptionFragment) subscriptionFragment).navigateToCompleteProfile();
                    }
                }
                // Failure only makes the error visible. It does not hide switch rows shown by an
                // earlier Success.
                if (subscriptionResult instanceof Result.Failure) {
                    Result.Failure subscriptionFailure = (Result.Failure) subscriptionResult;
                    ((JobAlertShortlistSubscriptionFragment) subscriptionFragment).setErrorVisible(true);
                }
                return;
            // Kinds 13 and 15 discard the School or LanguageLevel and only trigger the view
            // model's submit-state refresh on each emission.
            case 13:
                Object editProfileViewModel = this.target;
                School school = (School) o;
                Intrinsics.checkNotNullParameter(editProfileViewModel, "this$0");
                ((EditProfileViewModel) editProfileViewModel).updateCanSubmit();
                return;
            case 14:
                Object addLanguageFragment = this.target;
                Map.Entry entry = (Map.Entry) o;
                int initialIndex = AddLanguageFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(addLanguageFragment, "this$0");
                // Only the entry's value is used, cast to String. The key is ignored, and a null
                // value throws at the length check below.
                Object value = entry.getValue();
                String languageName = (String) value;
                AddLanguageBinding addLanguageBinding = ((AddLanguageFragment) addLanguageFragment).binding;
                Intrinsics.checkNotNull(addLanguageBinding);
                TextView languageInput = (TextInputEditText) addLanguageBinding.languageInput;
                // Only the first character is upper-cased and the rest is kept, so "english"
                // becomes "English" and "EN" stays "EN". An empty name is written unchanged.
                if (languageName.length() > 0) {
                    char upperCase = Character.toUpperCase(languageName.charAt(0));
                    String rest = languageName.substring(1);
                    Intrinsics.checkNotNullExpressionValue(rest, "this as java.lang.String).substring(startIndex)");
                    languageName = upperCase + rest;
                }
                languageInput.setText(languageName);
                return;
            case 15:
                Object languageListViewModel = this.target;
                LanguageLevel level = (LanguageLevel) o;
                Intrinsics.checkNotNullParameter(languageListViewModel, "this$0");
                ((LanguageListViewModel) languageListViewModel).updateSubmitEnabled();
                return;
            // Current resume has three outcomes. A blank resume hides the card and the titleView
            // button and returns. A non-blank resume shows both and writes its fileName. A null
            // profile or null resume changes nothing, so the views keep their previous visibility.
            case 16:
                Object resumeFragment = this.target;
                Profile resumeProfile = (Profile) o;
                CurrentResumeFragment.Companion resumeCompanion = CurrentResumeFragment.Companion;
                Intrinsics.checkNotNullParameter(resumeFragment, "this$0");
                ResumeCardBinding resumeBinding = ((CurrentResumeFragment) resumeFragment).binding;
                Intrinsics.checkNotNull(resumeBinding);
                Resume resume;
                if (resumeProfile != null && (resume = resumeProfile.resume) != null && ViewFinder.isResumeBlank(resume)) {
                    View hiddenCard = (MaterialCardView) ((FourViewBinding) resumeBinding.actionButton).container;
                    Intrinsics.checkNotNullExpressionValue(hiddenCard, "fgCurrentCvItemLayout.root");
                    hiddenCard.setVisibility(View.GONE);
                    View hiddenDeleteButton = resumeBinding.titleView;
                    Intrinsics.checkNotNullExpressionValue(hiddenDeleteButton, "fgCurrentCvDeleteCvBt");
                    hiddenDeleteButton.setVisibility(View.GONE);
                    return;
                }
                boolean hasResume = resumeProfile != null && (resume = resumeProfile.resume) != null && !ViewFinder.isResumeBlank(resume);
                if (hasResume) {
                    // firstView is invalidated after the file name is written, requesting a redraw
                    // of that card.
                    Resume shownResume = resumeProfile.resume;
                    if (shownResume != null) {
                        View resumeCard = (MaterialCardView) ((FourViewBinding) resumeBinding.actionButton).container;
                        Intrinsics.checkNotNullExpressionValue(resumeCard, "fgCurrentCvItemLayout.root");
                        resumeCard.setVisibility(View.VISIBLE);
                        View deleteButton = resumeBinding.titleView;
                        Intrinsics.checkNotNullExpressionValue(deleteButton, "fgCurrentCvDeleteCvBt");
                        deleteButton.setVisibility(View.VISIBLE);
                        ((TextView) ((FourViewBinding) resumeBinding.actionButton).secondView).setText(shownResume.fileName);
                        ((MaterialCardView) ((FourViewBinding) resumeBinding.actionButton).firstView).invalidate();
                    }
                }
                return;
            // Search results: the adapter's isLoading is reset on every emission, before the
            // result is checked, so a null result throws only after that reset.
            case 17:
                Object searchFragment = this.target;
                Result searchResult = (Result) o;
                SearchFragment.Companion searchCompanion = SearchFragment.Companion;
                Intrinsics.checkNotNullParameter(searchFragment, "this$0");
                SearchFeedAdapter searchFeedAdapter = ((SearchFragment) searchFragment).adapter;
                if (searchFeedAdapter != null) {
                    searchFeedAdapter.isLoading = false;
                }
                Intrinsics.checkNotNullExpressionValue(searchResult, "result");
                if (searchResult instanceof Result.Empty) {
                    Result.Empty searchLoading = (Result.Empty) searchResult;
                    // A skeleton is created only when none is stored, so consecutive Empty results
                    // reuse the existing one instead of stacking another over the list.
                    if (((SearchFragment) searchFragment).skeleton == null) {
                        SearchBinding skeletonBinding = ((SearchFragment) searchFragment).binding;
                        Intrinsics.checkNotNull(skeletonBinding);
                        RecyclerView recyclerView = skeletonBinding.searchRecyclerView;
                        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.fgSearchRv");
                        s6.a_2 skeletonView = DeviceUtils.showSkeleton(recyclerView, R.layout.view_card_job_item, 6);
                        // The skeleton takes the card corner radius, and also the inactive state
                        // color but only while the fragment has a context. It is stored and
                        // scrollPosition is reset to 0 before d() is called on it.
                        float dimension = ((SearchFragment) searchFragment).getResources().getDimension(R.dimen.card_corner_radius);
                        u6.a_2 recyclerSkeleton = (u6.a_2) skeletonView;
                        recyclerSkeleton.b(dimension);
                        Context searchContext = ((SearchFragment) searchFragment).getContext();
                        if (searchContext != null) {
                            recyclerSkeleton.a(ViewFinder.resolveColorAttr(searchContext, R.attr.stateColorInactive));
                        }
                        ((SearchFragment) searchFragment).skeleton = recyclerSkeleton;
                        ((SearchFragment) searchFragment).scrollPosition = 0;
                        recyclerSkeleton.d();
                    }
                    SearchBinding loadingSearchBinding = ((SearchFragment) searchFragment).binding;
                    Intrinsics.checkNotNull(loadingSearchBinding);
                    DeviceUtils.hide(loadingSearchBinding.emptyView);
                    DeviceUtils.hide(loadingSearchBinding.loadingView);
                }
                if (searchResult instanceof Result.Success) {
                    Result.Success searchSuccess = (Result.Success) searchResult;
                    // Success calls c() on the stored skeleton and then drops it, so a following
                    // Empty builds a new one.
                    u6.a_2 shownSkeleton = ((SearchFragment) searchFragment).skeleton;
                    if (shownSkeleton != null) {
                        shownSkeleton.c();
                    }
                    ((SearchFragment) searchFragment).skeleton = null;
                    SearchBinding successBinding = ((SearchFragment) searchFragment).binding;
                    Intrinsics.checkNotNull(successBinding);
                    DeviceUtils.hide(successBinding.emptyView);
                    DeviceUtils.hide(successBinding.loadingView);
                    // The list is passed through bj.p_2.w1 before submitList. Nothing is submitted
                    // while the adapter field is null.
                    ListAdapter feedAdapter = ((SearchFragment) searchFragment).adapter;
                    if (feedAdapter != null) {
                        List newList = (List) searchSuccess.data;
                        Intrinsics.checkNotNullParameter(newList, "newList");
                        feedAdapter.submitList(bj.p_2.w1(newList));
                    }
                    // pendingScrollPosition is used only when it is non-null and at least 0. A
                    // value of 12 posts a ScrollToPositionRunnable for position 12 through
                    // n0.w_2.a, while -1 or null skips scrolling. The value is not cleared here.
                    Number number = ((SearchFragment) searchFragment).getViewModel().pendingScrollPosition;
                    if (number != null) {
                        if (!(number.intValue() >= 0)) {
                            number = null;
                        }
                        if (number != null) {
                            int intValue = number.intValue();
                            SearchBinding scrollBinding = ((SearchFragment) searchFragment).binding;
                            Intrinsics.checkNotNull(scrollBinding);
                            RecyclerView scrollRecyclerView = scrollBinding.searchRecyclerView;
                            Intrinsics.checkNotNullExpressionValue(scrollRecyclerView, "binding.fgSearchRv");
                            n0.w_2.a(scrollRecyclerView, new ScrollToPositionRunnable(scrollRecyclerView, (SearchFragment) searchFragment, intValue));
                        }
                    }
                }
                if (searchResult instanceof Result.Failure) {
                    Result.Failure searchFailure = (Result.Failure) searchResult;
                    SearchBinding searchErrorBinding = ((SearchFragment) searchFragment).binding;
                    Intrinsics.checkNotNull(searchErrorBinding);
                    ListAdapter currentAdapter = ((SearchFragment) searchFragment).adapter;
                    // An adapter whose current list is empty leads to showing emptyView and
                    // loadingView. When items are already listed, or the adapter is null, the
                    // recycler view is shown with loadingView instead, so earlier results stay
                    // visible after a failed load.
                    if (currentAdapter != null && currentAdapter.getCurrentList().isEmpty()) {
                        DeviceUtils.show(searchErrorBinding.emptyView);
                        DeviceUtils.show(searchErrorBinding.loadingView);
                    } else {
                        DeviceUtils.show(searchErrorBinding.searchRecyclerView);
                        DeviceUtils.show(searchErrorBinding.loadingView);
                    }
                    // The skeleton is dropped on failure as well, just as on Success.
                    u6.a_2 failedSkeleton = ((SearchFragment) searchFragment).skeleton;
                    if (failedSkeleton != null) {
                        failedSkeleton.c();
                    }
                    ((SearchFragment) searchFragment).skeleton = null;
                }
                return;
            // Contract filter: the wrapper's value field is read directly, not through consume(),
            // and unboxed, so a null value throws NullPointerException. The apply button's enabled
            // state follows that value on every emission.
            case 18:
                Object contractFilterFragment = this.target;
                OneTimeValue contractFilterState = (OneTimeValue) o;
                int contractDefaultState = ContractFilterFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(contractFilterFragment, "this$0");
                boolean applyEnabled = (Boolean) contractFilterState.value;
                ContractFilterBinding contractFilterBinding = ((ContractFilterFragment) contractFilterFragment).binding;
                Intrinsics.checkNotNull(contractFilterBinding);
                contractFilterBinding.applyButton.setEnabledState(applyEnabled);
                return;
            // Language filter: the emitted list is submitted to languageAdapter unchanged. If the
            // adapter field is null, an UninitializedPropertyAccessException naming
            // languageAdapter is thrown.
            case 19:
                Object languageFilterFragment = this.target;
                List languages = (List) o;
                int languageDefaultState = LanguageFilterFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(languageFilterFragment, "this$0");
                ListAdapter languageAdapter = ((LanguageFilterFragment) languageFilterFragment).languageAdapter;
                if (languageAdapter != null) {
                    Intrinsics.checkNotNullExpressionValue(languages, "it");
                    languageAdapter.submitList(languages);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("languageAdapter");
                throw null;
            // Default branch, also reached by every kind without its own case. Unlike the contract
            // filter it reads through consume(), so a null result leaves the button's enabled
            // state unchanged.
            default:
                Object positionFragment = this.target;
                OneTimeValue positionState = (OneTimeValue) o;
                int positionDefaultState = TorvaVoFilterFragment.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(positionFragment, "this$0");
                Boolean enabled = (Boolean) positionState.consume();
                if (enabled != null) {
                    boolean booleanValue = enabled.booleanValue();
                    TorvaVoFilterBinding positionBinding = ((TorvaVoFilterFragment) positionFragment).binding;
                    Intrinsics.checkNotNull(positionBinding);
                    ((MainButtonView) positionBinding.button).setEnabledState(booleanValue);
                }
                return;
        }
    }
}
