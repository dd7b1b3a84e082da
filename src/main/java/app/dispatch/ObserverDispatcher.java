/*
 * Reacts to LiveData emissions for many screens through one observer class: the constructor fixes
 * a branch number and an owner object, and every onChanged call routes the emitted value to the
 * reaction for that branch. The owner is cast to the fragment, dialog, view model or binding that
 * branch expects, and the value to the type that branch reads. Several branches turn a Result into
 * loading, data or error states, others push lists into ListAdapters, and one counts active search
 * filters for a badge. Only the constructor writes shared state, so a given instance always runs
 * the same branch.
 */
package app.dispatch;

import android.content.Context;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsEvents;
import app.api.OneTimeValue;
import app.api.Result;
import app.deeplink2.LaunchViewModel;
import app.feed.items.HomeFeedAdapter;
import app.jobs.JobAdDetailed;
import app.profile.CompanyCategory;
import app.profile.Language;
import app.profile.PositionCategory;
import app.profile.Profile;
import app.profile.ProfileUtils;
import app.profile.contract.ContractCriteriaFragmentArgs;
import app.profile.contract.ContractCriteriaFragmentDirections;
import app.profile.contract.ContractViewModel;
import app.profile.editing.EditProfileViewModel;
import app.resume.UploadResumeState;
import app.savedjob.ui.BaseBottomSheetDialog;
import app.savedjob.ui.ValidatingTextWatcher;
import app.savedjobs.SavedJobsFragment;
import app.school.dialog.SchoolDialogFragment;
import app.search.SearchNavActions;
import app.status.StringResources;
import app.ui.CustomSnackBar;
import app.ui.ProgressOverlay;
import app.ui.binding3.FourViewBinding;
import app.ui.binding3.ResumeCardBinding;
import app.util.AppHelpers;
import app.util2.LocalizedStringsKt;
import app.util3.DynamicHolder;

import collections.CollectionHelpers;
import collections.CollectionSizes;
import collections.ListUtils;

import common.DeviceUtils;
import common.Pair;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenterel.core.entities.job.DetailedAdViewData;
import com.zenterel.experience.form.ExperienceFormFragment;
import com.zenterel.jobdetails.addetailed.DetailedAdItemFragment;
import com.zenterel.jobdetails.addetailed.twoca.resume.JobApplicationResumeUploadBottomsheet;
import com.zenterel.zenterel.R;
import com.zenterel.login.signin.SignInFragment;
import com.zenterel.login.signup.credentials.SignUpCredentialsFragment;
import com.zenterel.login.signup.info.SignUpInfoFragment;
import com.zenterel.profile.criteria.beginning.BeginningCriteriaFragment;
import com.zenterel.profile.criteria.categories.CategoriesCriteriaFragment;
import com.zenterel.profile.criteria.contract.ContractCriteriaFragment;
import com.zenterel.profile.criteria.jobalert.JobAlertShortlistSubscriptionFragment;
import com.zenterel.profile.languages.AddLanguageFragment;
import com.zenterel.profile.languages.LanguageListFragment;
import com.zenterel.profile.main.ProfileFragment;
import com.zenterel.profile.onboarding.CompleteProfileFragment;
import com.zenterel.profile.parameters.SettingsFragment;
import com.zenterel.resume.UploadResumeCardView;
import com.zenterel.search.AlgoliaSearchFragment;
import com.zenterel.search.SearchFragment;
import com.zenterel.search.filter.beginning.StartDateFilterFragment;
import com.zenterel.search.filter.business_type.BusinessTypeFilterFragment;
import com.zenterel.search.filter.contract.ContractFilterFragment;
import com.zenterel.sharedcomponents.coursedialog.CoursesDialog;
import com.zenterel.uicommon.customview.MainButtonView;

import contractfilter.ContractCategoryAdapter;

import experiencebinding.ExperienceFormBinding;

import logging.Logger;

import loginbinding.FragmentSignUpInfoBinding;
import loginbinding.SignInBinding;
import loginbinding.SignUpCredentialsBinding;

import onboarding.profile.CompleteProfileItem;
import onboarding.profile.CompleteProfileViewModel;
import onboarding.profile.OptInShortlistCoroutine;

import profile.criteria.categories.CategoriesCriteriaFragmentArgs;
import profile.criteria.categories.CategoriesCriteriaFragmentDirections;

import of.CoordinatorLottieBinding;
import profilebinding.LanguageListBinding;
import of.ScrollableFormBinding;
import profilebinding.SettingsBinding;
import of.ViewAppliedJobBinding;

import kotlin.jvm.internal.Intrinsics;

import search.filter.SelectedFilters;

import searchbinding.BusinessTypeFilterBinding;
import searchbinding.ContractFilterBinding;
import searchbinding.SearchFragmentBinding;

import signupinfo.CourseTitleGetter;
import signupinfo.SignUpInfoViewModel;

import text.format.MessageNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Shared LiveData observer; {@code branch} selects the reaction and {@code owner}
 * is the fragment, view model or binding it acts on.
 */
public final class ObserverDispatcher implements Observer {
    /**
     * Chosen once at construction; any number that no case names falls through to the default
     * reaction for saved jobs.
     */
    public final int branch;
    /**
     * Must be an instance of the exact type the chosen branch casts to, otherwise onChanged throws
     * ClassCastException on its first emission.
     */
    public final Object owner;


    /**
     * Takes the owner first and the branch second; no check ties the two together, so a mismatch
     * only shows up when a value is emitted.
     */
    public ObserverDispatcher(Object owner, int branch) {
        this.branch = branch;
        this.owner = owner;
    }


    @Override
    public final void onChanged(Object value) {

        // Each case returns right after its reaction, so exactly one block runs per emission and
        // no case falls through.
        switch (branch) {
            // Maps the three Result variants onto the form's three panes; every variant sets all
            // three visibility flags, so stale state from an earlier emission is always
            // overwritten.
            case 0: {
                final ExperienceFormFragment fragment = (ExperienceFormFragment) owner;
                final Result result = (Result) value;
                final ExperienceFormFragment.Companion companion = ExperienceFormFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(result, "result");
                // Result.Empty is handled as "still loading": spinner on, data and error panes
                // off.
                if (result instanceof Result.Empty) {
                    fragment.setLoadingVisible(true);
                    fragment.setDataVisible(false);
                    fragment.setErrorVisible(false);
                }

                // On success the list in success.data feeds the contract field's click listener,
                // which gets the binding, fragment and list.
                if (result instanceof Result.Success) {
                    final Result.Success success = (Result.Success) result;
                    fragment.setLoadingVisible(false);
                    fragment.setErrorVisible(false);
                    fragment.setDataVisible(true);
                    final List data = (List) success.data;
                    final ExperienceFormBinding binding = fragment.binding;
                    // The binding is null outside the fragment's view lifetime; checkNotNull
                    // throws rather than touching a detached view.
                    Intrinsics.checkNotNull(binding);
                    TextInputEditText contractEditText;
                    TextInputEditText contractEd;
                    final TextInputLayout contractField;
                    contractEditText = binding.contractEditText;
                    // setOnClickListener replaces any earlier listener, so a later Success leaves
                    // only the newest list wired to the field.
                    contractEditText.setOnClickListener(new ThreeWayClickListener(binding, fragment, data, 0));
                    contractEd = binding.contractEditText;
                    Intrinsics.checkNotNullExpressionValue(contractEd, "contractEd");
                    contractField = binding.contractField;
                    Intrinsics.checkNotNullExpressionValue(contractField, "contractField");
                    // addTextChangedListener appends instead of replacing, so each Success
                    // emission adds one more ValidatingTextWatcher on the same field.
                    contractEditText.addTextChangedListener(new ValidatingTextWatcher(contractEd, contractField));
                }

                // Failure shows only the error pane; the failure's contents are not read here.
                if (result instanceof Result.Failure) {
                    fragment.setLoadingVisible(false);
                    fragment.setDataVisible(false);
                    fragment.setErrorVisible(true);
                }

                return;
            }

            // Mirrors a Boolean validity stream onto the login button; Kotlin unboxing of result
            // means a null emission fails at the non-null check before reaching the button.
            case 2: {
                final SignInFragment fragment = (SignInFragment) owner;
                final Boolean result = (Boolean) value;
                final SignInFragment.Companion companion = SignInFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                SignInBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);

                MainButtonView loginButton = (MainButtonView) binding.loginButton;

                Intrinsics.checkNotNullExpressionValue(result, "result");
                loginButton.setEnabledState(result);
                return;
            }

            // Forwards every emitted username string to the view model unchanged, including empty
            // strings; no trimming or validation happens here.
            case 3: {
                SignUpCredentialsFragment fragment = (SignUpCredentialsFragment) owner;
                String text = (String) value;
                SignUpCredentialsFragment.Companion companion = SignUpCredentialsFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getViewModel().setUsername(text);
                return;
            }

            // Owner is the credentials binding itself, not the fragment, so this branch only
            // mirrors the Boolean onto the checkbox without reaching any view model.
            case 4: {
                final SignUpCredentialsBinding thisWith = (SignUpCredentialsBinding) owner;
                final Boolean checked = (Boolean) value;
                final SignUpCredentialsFragment.Companion companion = SignUpCredentialsFragment.Companion;
                Intrinsics.checkNotNullParameter(thisWith, "$this_with");
                CompoundButton checkbox = thisWith.checkbox;
                Intrinsics.checkNotNullExpressionValue(checked, "it");
                checkbox.setChecked(checked);
                return;
            }

            // Shows the emitted course list as one line of titles joined by " | ", with
            // CourseTitleGetter supplying each item's text; an empty list yields empty text.
            case 5: {
                final FragmentSignUpInfoBinding thisWith = (FragmentSignUpInfoBinding) owner;
                final List courses = (List) value;
                final SignUpInfoFragment.Companion companion = SignUpInfoFragment.Companion;
                Intrinsics.checkNotNullParameter(thisWith, "$this_with");
                TextView infoText = thisWith.infoText;
                Intrinsics.checkNotNullExpressionValue(courses, "it");
                infoText.setText(ListUtils.joinToString(courses, " | ", null, null, CourseTitleGetter.INSTANCE, 30));
                return;
            }

            // Copies the promotion year chosen in the UI into the view model's state holder so it
            // persists outside the view.
            case 6: {
                final SignUpInfoFragment fragment = (SignUpInfoFragment) owner;
                final Integer year = (Integer) value;
                final SignUpInfoFragment.Companion companion = SignUpInfoFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                SignUpInfoViewModel viewModel = fragment.getViewModel();
                Intrinsics.checkNotNullExpressionValue(year, "year");
                // The emitted year is unboxed without a null check and written to
                // viewModel.promotionYearState.
                int yearValue = year;
                viewModel.promotionYearState.setValue(yearValue);
                return;
            }

            // Only caches the emitted list on the fragment; nothing here redraws the screen, so
            // anything that reads items sees the new list on its next access.
            case 7: {
                final BeginningCriteriaFragment fragment = (BeginningCriteriaFragment) owner;
                final List it = (List) value;
                final BeginningCriteriaFragment.Companion companion = BeginningCriteriaFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null list stops here with an exception instead of being stored.
                Intrinsics.checkNotNullExpressionValue(it, "it");
                fragment.items = it;
                return;
            }

            // Drives the confirm button from a nullable Boolean: TRUE shows its loading state,
            // FALSE shows its content again.
            case 10: {
                final JobAlertShortlistSubscriptionFragment fragment = (JobAlertShortlistSubscriptionFragment) owner;
                final Boolean result = (Boolean) value;
                final JobAlertShortlistSubscriptionFragment.Companion companion = JobAlertShortlistSubscriptionFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // areEqual is null-safe, so a null emission matches neither comparison and leaves
                // the button as it was.
                if (Intrinsics.areEqual(result, Boolean.TRUE)) {
                    fragment.getConfirmButton().showLoading();
                } else if (Intrinsics.areEqual(result, Boolean.FALSE)) {
                    fragment.getConfirmButton().showContent();
                }

                return;
            }

            // The emitted Boolean is never read; any change, true or false, just makes the view
            // model recompute whether the form may be submitted.
            case 11: {
                final EditProfileViewModel viewModel = (EditProfileViewModel) owner;
                final Boolean changed = (Boolean) value;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.updateCanSubmit();
                return;
            }

            // Outside edit mode the button follows the emitted Boolean; in edit mode it is
            // disabled whatever value arrives.
            case 12: {
                final AddLanguageFragment fragment = (AddLanguageFragment) owner;
                final Boolean it = (Boolean) value;
                int initialIndex = AddLanguageFragment.initialIndex;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (!fragment.isEditMode) {
                    ViewAppliedJobBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    // The binding field named exclusivityText is cast to MainButtonView here, so
                    // the layout must hold that view type under that id.
                    MainButtonView button = (MainButtonView) binding.exclusivityText;
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    button.setEnabledState(it);
                } else {
                    ViewAppliedJobBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    // Edit mode ignores the emitted value entirely, so the button stays disabled
                    // for every emission while isEditMode is set.
                    DeviceUtils.disableButton((MainButtonView) binding.exclusivityText);
                }

                return;
            }

            // Refreshes the language list from the latest profile; a null profile is skipped,
            // leaving the previous list and button state on screen.
            case 13: {
                final LanguageListFragment fragment = (LanguageListFragment) owner;
                final Profile it = (Profile) value;
                int requestNone = LanguageListFragment.REQUEST_NONE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (it != null) {
                    ListAdapter languageAdapter = fragment.languageAdapter;
                    // The adapter is a late-initialised property; reaching this branch before it
                    // is set throws an uninitialised-property exception rather than dropping the
                    // update.
                    if (languageAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("languageAdapter");
                        throw null;
                    }
                    List<Language> languages = it.languages;
                    Intrinsics.checkNotNullParameter(languages, "updateList");
                    languageAdapter.submitList(languages);
                    LanguageListBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    // The button is enabled only when the profile has at least one language and
                    // the navigation args mark the list editable; for example, two languages but
                    // isEditable false gives a disabled button.
                    binding.button.setEnabledState(!ProfileUtils.hasLanguages(it) || !fragment.getNavArgs().isEditable ? false : true);
                }

                return;
            }

            // Turns a loading flag into menu and header changes: the settings menu item is hidden
            // while loading, and the header is shown while loading and dismissed afterwards.
            case 14: {
                final ProfileFragment fragment = (ProfileFragment) owner;
                final Boolean loading = (Boolean) value;
                final ProfileFragment.Companion companion = ProfileFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AppHelpers.setLoading(fragment, !loading);
                MenuItem goToParamsItem = fragment.goToParamsItem;
                // goToParamsItem may still be null if the options menu has not been created yet,
                // so that update is skipped.
                if (goToParamsItem != null) {
                    goToParamsItem.setVisible(!loading);
                }

                // Both header paths null-check, so an emission before the header exists changes
                // nothing there.
                if (loading) {
                    View headerPresenter = fragment.headerPresenter;
                    if (headerPresenter != null) {
                        headerPresenter.setVisibility(View.VISIBLE);
                    }
                } else {
                    ProgressOverlay headerPresenter = fragment.headerPresenter;
                    if (headerPresenter != null) {
                        headerPresenter.dismiss();
                    }
                }

                return;
            }

            // Only Result.Success is handled; Empty and Failure emissions leave the list, warning
            // text and opt-in untouched.
            case 15: {
                final CompleteProfileFragment fragment = (CompleteProfileFragment) owner;
                final Result it = (Result) value;

                final CompleteProfileFragment.Companion companion = CompleteProfileFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(it, "result");
                if (it instanceof Result.Success) {
                    Result.Success success = (Result.Success) it;
                    ListAdapter completeProfileAdapter = fragment.completeProfileAdapter;
                    if (completeProfileAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("completeProfileAdapter");
                        throw null;
                    }

                    // The same success.data is submitted to the adapter and then scanned again for
                    // unfilled steps.
                    final List items = (List) success.data;
                    Intrinsics.checkNotNullParameter(items, "updateList");
                    completeProfileAdapter.submitList(items);
                    final Iterable allItems = (Iterable) success.data;
                    final ArrayList missingItems = new ArrayList<>();

                    // Every element is cast to CompleteProfileItem.Step, so the list may contain
                    // only steps; any other item type throws ClassCastException here.
                    for (Object element : allItems) {
                        final CompleteProfileItem.Step step = (CompleteProfileItem.Step) element;
                        if (!step.filled) {
                            missingItems.add(element);
                        }
                    }

                    final FourViewBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    TextView warningView = (TextView) binding.thirdView;
                    Context context = fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    // The missing-step count picks the plural form and also fills the
                    // missing_info_count placeholder; for example, 2 unfilled steps out of 5 pass
                    // 2 as the quantity and "2" as the argument.
                    int missingCount = missingItems.size();
                    String missingCountText = String.valueOf(missingCount);
                    Map arguments = AnalyticsEvents.mapOf(new Pair<>("missing_info_count", missingCountText));
                    warningView.setText(LocalizedStringsKt.resolveLocalizedString(context,
                            new MessageNode.PluralNode(R.plurals.shortlist_missing_info_warning_message, missingCount, arguments)));
                    CompleteProfileViewModel viewModel = fragment.getViewModel();
                    // optIn is true only when debugEnabled is set and no step is missing; with one
                    // missing step, or with debugEnabled false, it is false.
                    boolean optIn = !CompleteProfileFragment.debugEnabled || !missingItems.isEmpty() ? false : true;
                    // Starts the opt-in coroutine on the view model's own dispatcher, so it runs
                    // outside this observer call and its result does not return here.
                    LaunchViewModel.launchJob(viewModel, null, viewModel.dispatcher, null, new OptInShortlistCoroutine(viewModel, optIn, null), 5, null);
                }

                return;
            }

            // Totals every active search filter for the badge on the filter button, hiding the
            // badge when the total is zero.
            case 18: {
                final SearchFragment fragment = (SearchFragment) owner;
                final SelectedFilters it = (SelectedFilters) value;

                final SearchFragment.Companion companion = SearchFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                final SearchFragmentBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                int visibility = 0;
                Intrinsics.checkNotNullExpressionValue(it, "it");
                final int contractTypeCount = it.contractTypes.size();
                // Study levels and contract types count one each; for example, 1 study level and 2
                // contract types give 3.
                final int totalFiltersCount = it.studyLevel.size() + contractTypeCount;

                final ArrayList subCategories = new ArrayList<>();
                // Position categories are not counted themselves; only their subcategories are,
                // flattened from all selected categories.
                for (PositionCategory category : (Iterable<PositionCategory>) it.torvaVo) {
                    CollectionHelpers.addAll(subCategories, category.subCategories);
                }

                final ArrayList subCategoryNames = new ArrayList<>();
                for (PositionCategory category : (ArrayList<PositionCategory>) subCategories) {
                    String name = category.name;
                    // A subcategory with a null name is dropped, so it adds nothing to the count.
                    if (name != null) {
                        subCategoryNames.add(name);
                    }
                }

                final int positionCount = subCategoryNames.size() + totalFiltersCount;
                // The sums build up in steps: positionCount already includes the study-level and
                // contract counts, and locationCount adds locations on top of that.
                final int locationCount = it.locations.size() + positionCount;

                final ArrayList sectorSubCategories = new ArrayList<>();
                // Company sectors count by subcategory too, but unlike positions every subcategory
                // counts, even one with a null name.
                for (CompanyCategory sector : (Iterable<CompanyCategory>) it.companySectors) {
                    CollectionHelpers.addAll(sectorSubCategories, sector.subCategories);
                }

                // The size hint only sets the ArrayList's starting capacity; it does not change
                // the count.
                int capacity = CollectionSizes.collectionSizeOrDefault(sectorSubCategories, 10);
                final ArrayList sectorNames = new ArrayList<>(capacity);
                for (CompanyCategory sector : (ArrayList<CompanyCategory>) sectorSubCategories) {
                    sectorNames.add(sector.name);
                }

                // Worked example: 1 study level, 2 contract types, one category with 3
                // subcategories of which 1 is unnamed (2 counted), 1 location and nothing else
                // gives 1+2+2+1 = 6; with easyApply on the badge reads 7.
                int filterCount = sectorNames.size() + locationCount + it.businessTypes.size() + it.startDates.size() + it.workExperienceCodes.size() + it.locales.size() + it.contractDurations.size() + it.schoolIds.size() + it.tags.size() + it.excludedCountries.size() + it.remoteTypes.size();


                // each enabled flag counts as one filter
                if (it.easyApply)
                    filterCount += 1;


                if (it.partner)
                    filterCount += 1;


                if (it.exclusive)
                    filterCount += 1;



                // The text is set before visibility, so a hidden badge still holds "0" and shows
                // the right number when it reappears.
                binding.filterBadge.setText(String.valueOf(filterCount));
                View filterBadge = binding.filterBadge;
                Intrinsics.checkNotNullExpressionValue(filterBadge, "fgSearchIvSearchFilterBadge");
                // 8 is View.GONE and 0 is View.VISIBLE, so any total of one or more shows the
                // badge and zero removes it from layout.
                if (filterCount <= 0)
                    visibility = 8;

                filterBadge.setVisibility(visibility);

                return;
            }

            // Pushes the start-date options into the adapter; ListAdapter diffs the new list
            // against the one on screen rather than redrawing everything.
            case 19: {
                final StartDateFilterFragment fragment = (StartDateFilterFragment) owner;
                final List it = (List) value;

                int stableFlags = StartDateFilterFragment.stableFlags;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ListAdapter startDateAdapter = fragment.adapter;
                // The adapter must be set up before this LiveData emits, otherwise the branch
                // throws instead of queuing the list.
                if (startDateAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("startDateAdapter");
                    throw null;
                }

                Intrinsics.checkNotNullExpressionValue(it, "it");
                startDateAdapter.submitList(it);
                return;
            }

            // The value is wrapped in OneTimeValue so the event is read once; a null from
            // consume() leaves the switch as it was.
            case 20: {
                final BusinessTypeFilterFragment fragment = (BusinessTypeFilterFragment) owner;
                final OneTimeValue it = (OneTimeValue) value;
                int stableFlags = BusinessTypeFilterFragment.stableFlags;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Boolean enabled = (Boolean) it.consume();
                if (enabled != null) {
                    boolean booleanValue = enabled;
                    BusinessTypeFilterBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.filterSwitch.setEnabledState(booleanValue);
                }

                return;
            }

            // The first emission builds the adapter from the list and attaches it with a vertical
            // LinearLayoutManager; later emissions only submit the new list for diffing.
            case 21: {
                final ContractFilterFragment fragment = (ContractFilterFragment) owner;
                final List it = (List) value;
                int stableFlags = ContractFilterFragment.stableFlags;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                ListAdapter contractAdapter = fragment.adapter;
                if (contractAdapter == null) {
                    // The new adapter is stored on the fragment before being attached, so the next
                    // emission takes the submitList path instead of creating another adapter.
                    fragment.adapter = new ContractCategoryAdapter(it, fragment);
                    ContractFilterBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    RecyclerView recyclerView = binding.recyclerView;
                    recyclerView.setAdapter(fragment.adapter);
                    Context context = fragment.requireContext();
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                } else {
                    contractAdapter.submitList(it);
                }

                return;
            }


            // On success the course suggestions are passed through ListUtils.copyOf before
            // submission; Empty and Failure only write a log line, leaving the current suggestions
            // on screen.
            case 22: {
                final CoursesDialog dialog = (CoursesDialog) owner;
                final Result it = (Result) value;
                final CoursesDialog.Companion companion = CoursesDialog.Companion;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                if (it instanceof Result.Success) {
                    ListAdapter courseAdapter = dialog.adapter;
                    // The exception names autoSuggestCourseAdapter, which is the field's name as
                    // the fragment declares it, not adapter.
                    if (courseAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("autoSuggestCourseAdapter");
                        throw null;
                    }

                    List list = (List) ((Result.Success) it).data;
                    Intrinsics.checkNotNullParameter(list, "list");
                    final List copy = ListUtils.copyOf(list);
                    courseAdapter.submitList(copy);
                } else {
                    String msg;
                    // Empty and Failure are checked separately rather than with else, so a Result
                    // matching neither logs nothing.
                    if (it instanceof Result.Empty) {
                        msg = "Retrieving Data ...";
                        Logger.info(msg);
                    }

                    if (it instanceof Result.Failure) {
                        msg = ((Result.Failure) it).message;
                        Logger.info(msg);
                    }
                }

                return;
            }


            // Same pattern as the courses dialog, except the emitted list goes to the adapter
            // directly, with no copyOf step.
            case 23: {
                final SchoolDialogFragment dialog = (SchoolDialogFragment) owner;
                final Result it = (Result) value;
                int defaultPosition = SchoolDialogFragment.defaultPosition;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                if (it instanceof Result.Success) {
                    List list;
                    ListAdapter autoSuggestAdapter = dialog.autoSuggestAdapter;
                    // Throws if the suggestion adapter was not created before the first emission.
                    if (autoSuggestAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("autoSuggestAdapter");
                        throw null;
                    }

                    list = (List) ((Result.Success) it).data;
                    Intrinsics.checkNotNullParameter(list, "list");
                    autoSuggestAdapter.submitList(list);
                } else {
                    String msg;
                    if (it instanceof Result.Empty) {
                        msg = "Retrieving Data ...";
                        Logger.info(msg);
                    }

                    // The failure's message is logged as-is; nothing here shows it to the user.
                    if (it instanceof Result.Failure) {
                        msg = ((Result.Failure) it).message;
                        Logger.info(msg);
                    }
                }

                return;
            }

            // Handles the close result from the job detail screen for the saved-jobs list; this
            // runs for any branch number not listed above.
            default: {
                final SavedJobsFragment fragment = (SavedJobsFragment) owner;
                final DetailedAdItemFragment.AdItemCloseResult it = (DetailedAdItemFragment.AdItemCloseResult) value;
                final SavedJobsFragment.Companion companion = SavedJobsFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Only an unsave done from the detail screen changes the list: the view model
                // drops the job and the adapter removes it by the same id, so screen and data stay
                // in step.
                if (it.getEvent() == DetailedAdItemFragment.AdItemEvent.UnSavedFromDetails) {

                    String id = it.getId();
                    fragment.getViewModel().unsaveJob(id);
                    HomeFeedAdapter adapter = fragment.adapter;
                    // The adapter may not exist yet; the view model is still updated in that case.
                    if (adapter != null) {
                        adapter.removeJobAd(id);
                    }
                }

                // Runs for every close result, whatever the event, so each result delivered to
                // this observer is dismissed after being handled.
                AppHelpers.dismissAdItemResult(fragment);
                return;
            }

        }

    }
}
