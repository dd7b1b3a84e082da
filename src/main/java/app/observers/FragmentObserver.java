/*
 * Handles emitted values for many screens through one observer class. Each instance holds an
 * integer kind and an owner object, both fixed at construction. On every emission, onChanged
 * switches on kind, casts both the owner and the value to the types that branch expects, and
 * updates that owner's views, dialogs, adapter or view model. Several branches read owner fields
 * such as binding, adapter or a dialog, so the owner must already have those set when a value
 * arrives. Instances share no state; each call works only on its own owner and the value passed
 * in.
 */
package app.observers;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import app.analytics3.AppEvent;
import app.api.ErrorKind;
import app.api.OneTimeValue;
import app.api.Result;
import app.galtetra.RegistrationState;
import app.feed.items.HomeFeedAdapter;
import app.feed.items.ShortListItem;
import app.home.HomeViewModel;
import app.jobs.AdFeedPage;
import app.jobs.ShortList;
import app.legal.ContentUtils;
import app.login.binding.FragmentSignUpInfoBinding;
import app.login.binding.SignInBinding;
import app.login.binding.SignUpCredentialsBinding;
import app.model.CourseDefaults;
import app.profile.AvailableStudyLevel;
import app.profile.Profile;
import of.ProfileFormBinding;
import of.ViewAppliedJobBinding;
import app.profile.contract.ContractTypeAdapter;
import app.profile.editing.EditProfileViewModel;
import app.rank.ui.RankAppDialog;
import app.rank.ui.SharedPrefsStore;
import app.resume.ResumeViewModel;
import app.savedjob.ui.ValidatingTextWatcher;
import app.search.location.LocationFilterViewModel;
import app.ui.BusinessTypeBindingHelper;
import app.ui.ProgressDialog;
import app.ui.binding2.FormBinding;
import app.ui.binding3.FourViewBinding;
import app.ui.binding3.ToolbarBinding;
import app.util.AppHelpers;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenterel.core.entities.profile.LanguageLevel;
import com.zenterel.core.entities.profile.Location;
import com.zenterel.events.webview.GalteTraFragment;
import com.zenterel.home.HomeFragment;
import com.zenterel.home.job.latest.IxriTixFragment;
import com.zenterel.jobdetails.addetailed.DetailedAdItemFragment;
import com.zenterel.zenterel.R;
import com.zenterel.login.signin.SignInFragment;
import com.zenterel.login.signup.credentials.SignUpCredentialsFragment;
import com.zenterel.login.signup.info.SignUpInfoFragment;
import com.zenterel.profile.criteria.contract.ContractCriteriaFragment;
import com.zenterel.profile.criteria.jobalert.JobAlertShortlistSubscriptionFragment;
import com.zenterel.profile.criteria.location.EditLocationCriteriaFragment;
import com.zenterel.profile.editing.EditProfileFragment;
import com.zenterel.profile.languages.AddLanguageFragment;
import com.zenterel.profile.onboarding.CompleteProfileFragment;
import com.zenterel.resume.CurrentResumeFragment;
import com.zenterel.search.filter.business_type.BusinessTypeFilterFragment;
import com.zenterel.search.filter.location.EditLocationFilterFragment;
import com.zenterel.uicommon.customview.MainButtonView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import onboarding.profile.OnProfileLoadedAction;

public final class FragmentObserver implements Observer {
    /**
     * Picks the branch in onChanged. Values 1 to 7 and 9 to 16 have their own branches. Every
     * other value, 8 included, runs the default branch, which casts the owner to
     * EditLocationFilterFragment.
     */
    public final int kind;
    /**
     * The screen, binding or view model the chosen branch works on. Its runtime type has to match
     * the cast in the kind's branch, or that cast throws ClassCastException.
     */
    public final Object owner;

    /**
     * Sends one emitted value to the branch for kind. Each branch casts result itself, so kind
     * fixes the value's expected type as well as the owner's. The Kotlin intrinsic checks on the
     * owner throw if it is null.
     */
    @Override
    public final void onChanged(Object result) {
        int kind = this.kind;
        switch (kind) {
            case 1:
                GalteTraFragment galteTraFragment = (GalteTraFragment) this.owner;
                RegistrationState registrationState = (RegistrationState) result;
                GalteTraFragment.Companion companion2 = GalteTraFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(galteTraFragment, "this$0");
                RegistrationState registrationState2 = registrationState;
                // A null state maps to -1 and reaches the default arm, which does nothing.
                // Otherwise FormStateSwitchMap turns the state's ordinal into the case numbers
                // below, so those numbers need not equal the ordinal.
                switch (registrationState != null ? GalteTraFragment.FormStateSwitchMap.$SwitchMap$app$galtetra$RegistrationState[registrationState2.ordinal()] : -1) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        // For the first four mapped states, the state is posted on the activity's
                        // fragment manager. It goes under request key
                        // "request_registration_status" with bundle key
                        // "registration_status_result", so a listener registered for that request
                        // key receives it.
                        FragmentManager supportFragmentManager = galteTraFragment.requireActivity().getSupportFragmentManager();
                        aj.i_2[] pairArr = new aj.i_2[1];
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(registrationState2, "state");
                        pairArr[0] = new aj.i_2<>("registration_status_result", registrationState2);
                        supportFragmentManager.setFragmentResult("request_registration_status", on.a_2.b(pairArr));
                        a0.d.n(galteTraFragment).s();
                        return;
                    case 5:
                    case 6:
                        // The last two mapped states only switch loading on. No result is posted
                        // here, so one of the first four states must arrive later for a result to
                        // be sent.
                        galteTraFragment.showLoading(true);
                        return;
                    default:
                        return;
                }
            case 2:
                HomeFragment homeFragment = (HomeFragment) this.owner;
                DetailedAdItemFragment.AdItemCloseResult adItemCloseResult = (DetailedAdItemFragment.AdItemCloseResult) result;
                HomeFragment.Companion companion3 = HomeFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                // Branches on the event's ordinal. Every arm breaks rather than returns, so
                // dismissAdItemResult runs after the switch for any event, including ordinals
                // above 5.
                int eventOrdinal = adItemCloseResult.getEvent().ordinal();
                switch (eventOrdinal) {
                    case 0:
                        String adId2 = adItemCloseResult.getId();
                        // Ordinal 0 shows a RankAppDialog built with 2 under the tag "RankDialog".
                        // It then drops the ad from the adapter, if one is set, and from the feed
                        // view model.
                        RankAppDialog rankAppDialog2 = new RankAppDialog(2);
                        FragmentManager supportFragmentManager3 = homeFragment.requireActivity().getSupportFragmentManager();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(supportFragmentManager3, "requireActivity().supportFragmentManager");
                        rankAppDialog2.show(supportFragmentManager3, "RankDialog");
                        HomeFeedAdapter homeFeedAdapter2 = homeFragment.jobAdapter;
                        if (homeFeedAdapter2 != null) {
                            homeFeedAdapter2.removeJobAd(adId2);
                        }
                        homeFragment.getFeedViewModel().removeJobAd(adId2);
                        break;
                    case 1:
                        // Ordinals 1 and 5 only ask the fragment to show its rank dialog and leave
                        // the feed as it is.
                        homeFragment.showRankDialog();
                        break;
                    case 2:
                    case 3:
                        // Ordinals 2 and 3 remove the ad from the adapter. Unlike ordinals 0 and
                        // 4, they do not call removeJobAd on the view model; they edit its
                        // feedResult and pendingItems directly below.
                        String adId = adItemCloseResult.getId();
                        DetailedAdItemFragment.AdItemEvent event = adItemCloseResult.getEvent();
                        HomeFeedAdapter homeFeedAdapter = homeFragment.jobAdapter;
                        if (homeFeedAdapter != null) {
                            homeFeedAdapter.removeJobAd(adId);
                        }
                        HomeViewModel feedViewModel = homeFragment.getFeedViewModel();
                        Objects.requireNonNull(feedViewModel);
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adId, "adId");
                        // With no loaded page, nothing in the view model changes. Otherwise the
                        // first matching shortlist becomes a list item queued in pendingItems, and
                        // feedResult is replaced by a new page without any entry of that id.
                        // Example: shortlist ids [a, b, c] with adId b queue the item for b and
                        // leave [a, c]. With no match, nothing is queued and the new page keeps
                        // every entry.
                        AdFeedPage adFeedPage = feedViewModel.feedResult;
                        if (adFeedPage != null) {
                            Iterator<ShortList> it2 = adFeedPage.shortlists.iterator();
                            Object next;
                            // first shortlist entry with the closed ad's id
                            do {
                                if (!it2.hasNext()) {
                                    next = null;
                                    break;
                                }
                                next = it2.next();
                            } while (!kotlin.jvm.internal.Intrinsics.areEqual(((ShortList) next).id, adId));
                            ShortList shortList = (ShortList) next;
                            ShortListItem shortListItem;
                            // When no shortlist matched, the item stays null, and the null check
                            // below keeps it out of pendingItems.
                            if (shortList != null) {
                                shortListItem = AppHelpers.toJobListModel(shortList);
                            } else {
                                shortListItem = null;
                            }
                            if (shortListItem != null) {
                                feedViewModel.pendingItems.add(shortListItem);
                            }
                            // The filter keeps the remaining entries in their order. It also drops
                            // any further shortlists sharing the id, although only the first of
                            // them was queued.
                            Iterable iterable = adFeedPage.shortlists;
                            ArrayList arrayList = new ArrayList();
                            for (Object obj : iterable) {
                                if (!kotlin.jvm.internal.Intrinsics.areEqual(((ShortList) obj).id, adId)) {
                                    arrayList.add(obj);
                                }
                            }
                            // Kotlin's data-class copy builds a new page object from adFeedPage
                            // with the filtered list, and the field then points at that new page.
                            feedViewModel.feedResult = AdFeedPage.copy$default(adFeedPage, null, arrayList, 13);
                        }
                        // Of the two events handled here, only ShortlistAnsweredAccepted also
                        // shows a RankAppDialog, this one built with 1, under the same
                        // "RankDialog" tag.
                        if (event == DetailedAdItemFragment.AdItemEvent.ShortlistAnsweredAccepted) {
                            RankAppDialog rankAppDialog = new RankAppDialog(1);
                            FragmentManager supportFragmentManager2 = homeFragment.requireActivity().getSupportFragmentManager();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(supportFragmentManager2, "requireActivity().supportFragmentManager");
                            rankAppDialog.show(supportFragmentManager2, "RankDialog");
                        }
                        break;
                    case 4:
                        // Ordinal 4 removes the ad from the adapter, if one is set, and from the
                        // view model, and shows no dialog.
                        String adId3 = adItemCloseResult.getId();
                        HomeFeedAdapter homeFeedAdapter3 = homeFragment.jobAdapter;
                        if (homeFeedAdapter3 != null) {
                            homeFeedAdapter3.removeJobAd(adId3);
                        }
                        homeFragment.getFeedViewModel().removeJobAd(adId3);
                        break;
                    case 5:
                        homeFragment.showRankDialog();
                        break;
                    default:
                        break;
                }
                // Runs after whichever event arm ran, and also for unknown ordinals that fell to
                // default.
                AppHelpers.dismissAdItemResult(homeFragment);
                return;
            case 3:
                IxriTixFragment ixriTixFragment = (IxriTixFragment) this.owner;
                DetailedAdItemFragment.AdItemCloseResult adItemCloseResult2 = (DetailedAdItemFragment.AdItemCloseResult) result;
                int i = IxriTixFragment.defaultIndex;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ixriTixFragment, "this$0");
                // Kind 3 does not read which ad closed or why. Any close result refreshes the view
                // model and then dismisses the result.
                ixriTixFragment.getViewModel().refresh();
                AppHelpers.dismissAdItemResult(ixriTixFragment);
                return;
            case 4:
                SignInFragment signInFragment = (SignInFragment) this.owner;
                boolean booleanValue = ((Boolean) result).booleanValue();
                SignInFragment.Companion companion4 = SignInFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(signInFragment, "this$0");
                // checkNotNull throws if the binding is no longer set. The username field shows
                // its format error when the emitted flag is false and clears it when the flag is
                // true.
                SignInBinding signInBinding = signInFragment.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(signInBinding);
                TextInputLayout fgSignInTilUsername = (TextInputLayout) signInBinding.tilUsername;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fgSignInTilUsername, "binding.fgSignInTilUsername");
                ContentUtils.setFormatError(fgSignInTilUsername, !booleanValue);
                return;
            case 5:
                SignUpCredentialsBinding signUpCredentialsBinding = (SignUpCredentialsBinding) this.owner;
                Boolean bool = (Boolean) result;
                SignUpCredentialsFragment.Companion companion5 = SignUpCredentialsFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(signUpCredentialsBinding, "$this_with");
                // Copies the emitted flag onto the checkbox. A null Boolean fails the intrinsic
                // check before it could be unboxed.
                CompoundButton checkbox = signUpCredentialsBinding.checkbox;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bool, "it");
                checkbox.setChecked(bool.booleanValue());
                return;
            case 6:
                FragmentSignUpInfoBinding fragmentSignUpInfoBinding = (FragmentSignUpInfoBinding) this.owner;
                Boolean bool2 = (Boolean) result;
                SignUpInfoFragment.Companion companion6 = SignUpInfoFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragmentSignUpInfoBinding, "$this_with");
                // Enables the sign-up info button exactly when the emitted Boolean is true. A null
                // value fails the check instead.
                MainButtonView mainButtonView = fragmentSignUpInfoBinding.button;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bool2, "result");
                mainButtonView.setEnabledState(bool2.booleanValue());
                return;
            case 7:
                SignUpInfoFragment signUpInfoFragment = (SignUpInfoFragment) this.owner;
                Result result2 = (Result) result;
                SignUpInfoFragment.Companion companion7 = SignUpInfoFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(signUpInfoFragment, "this$0");
                Result result3 = (Result) result2;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result3, "it");
                // Only a Success result fills the form; any other Result subtype leaves every view
                // unchanged.
                if (result3 instanceof Result.Success) {
                    Profile profile = (Profile) ((Result.Success) result3).data;
                    FragmentSignUpInfoBinding fragmentSignUpInfoBinding2 = signUpInfoFragment.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(fragmentSignUpInfoBinding2);
                    fragmentSignUpInfoBinding2.firstNameInput.setText(profile.firstName);
                    fragmentSignUpInfoBinding2.lastNameInput.setText(profile.lastName);
                    // A graduation year of 0 or less counts as unset and leaves that field's text
                    // as it was. Example: 2021 becomes the text "2021", while 0 writes nothing.
                    int i2 = profile.yearOfGraduation;
                    if (i2 > 0) {
                        fragmentSignUpInfoBinding2.graduationYearInput.setText(String.valueOf(i2));
                    }
                    // populateForm runs after the name and year fields are filled. onProfileLoaded
                    // runs last, once the courses and their layout are settled.
                    signUpInfoFragment.populateForm();
                    // Courses from the profile are set only when the list is non-empty. If the
                    // school has no courses, the next call then sets a value built from
                    // CourseDefaults.NO_COURSE. Because that call comes second, it is the one that
                    // stays.
                    if (!profile.courses.isEmpty()) {
                        signUpInfoFragment.getViewModel().setCourses(profile.courses);
                    }
                    if (!profile.school.getHasCourses()) {
                        signUpInfoFragment.getViewModel().setCourses(r9.e_2.b0(CourseDefaults.NO_COURSE));
                    }
                    View view = fragmentSignUpInfoBinding2.coursesLayout;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "fragmentSignupinfoTilCourses");
                    // 0 is View.VISIBLE and 8 is View.GONE, so the courses field takes no space
                    // for a school without courses.
                    view.setVisibility(profile.school.getHasCourses() ? 0 : 8);
                    signUpInfoFragment.onProfileLoaded();
                    return;
                }
                return;
            case 9:
                JobAlertShortlistSubscriptionFragment jobAlertShortlistSubscriptionFragment = (JobAlertShortlistSubscriptionFragment) this.owner;
                Result result4 = (Result) result;
                JobAlertShortlistSubscriptionFragment.Companion companion9 = JobAlertShortlistSubscriptionFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jobAlertShortlistSubscriptionFragment, "this$0");
                Result result5 = (Result) result4;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result5, "result");
                // On Failure the error is shown and the switch's checked state is flipped from
                // what it shows now. Success hides the error, and any other subtype changes
                // nothing.
                if (result5 instanceof Result.Failure) {
                    jobAlertShortlistSubscriptionFragment.setErrorVisible(true);
                    ((SwitchMaterial) jobAlertShortlistSubscriptionFragment.getSwitchMatchCriteria().switchView).setChecked(!((SwitchMaterial) jobAlertShortlistSubscriptionFragment.getSwitchMatchCriteria().switchView).isChecked());
                }
                if (result5 instanceof Result.Success) {
                    jobAlertShortlistSubscriptionFragment.setErrorVisible(false);
                    return;
                }
                return;
            case 10:
                EditLocationCriteriaFragment editLocationCriteriaFragment = (EditLocationCriteriaFragment) this.owner;
                Location location = (Location) result;
                int i3 = EditLocationCriteriaFragment.FLAG_NONE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editLocationCriteriaFragment, "this$0");
                // A non-null location first gets a ValidatingTextWatcher on the location edit
                // text, built from that edit text and its TextInputLayout. The field's text is
                // then set.
                if (location != null) {
                    ToolbarBinding toolbarBinding = editLocationCriteriaFragment.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(toolbarBinding);
                    TextInputEditText fgCriteriaEditLocationEt = (TextInputEditText) toolbarBinding.recyclerView;
                    ToolbarBinding toolbarBinding2 = editLocationCriteriaFragment.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(toolbarBinding2);
                    TextInputEditText fgCriteriaEditLocationEt2 = (TextInputEditText) toolbarBinding2.recyclerView;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fgCriteriaEditLocationEt2, "binding.fgCriteriaEditLocationEt");
                    ToolbarBinding toolbarBinding3 = editLocationCriteriaFragment.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(toolbarBinding3);
                    TextInputLayout fgCriteriaEditLocationTil = (TextInputLayout) toolbarBinding3.toolbar;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fgCriteriaEditLocationTil, "binding.fgCriteriaEditLocationTil");
                    fgCriteriaEditLocationEt.addTextChangedListener(new ValidatingTextWatcher(fgCriteriaEditLocationEt2, fgCriteriaEditLocationTil));
                    // City locations show "city, country", state locations show "state, country",
                    // and any other location shows only the country. The city check runs first, so
                    // a location passing both checks gets the city form. Example: city Lyon with
                    // country France gives "Lyon, France".
                    if (BusinessTypeBindingHelper.isCity(location)) {
                        String city = location.getCity() + ", " + location.getCountry();
                        ToolbarBinding toolbarBinding4 = editLocationCriteriaFragment.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(toolbarBinding4);
                        ((TextInputEditText) toolbarBinding4.recyclerView).setText(city);
                    } else if (BusinessTypeBindingHelper.isState(location)) {
                        String state = location.getState() + ", " + location.getCountry();
                        ToolbarBinding toolbarBinding5 = editLocationCriteriaFragment.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(toolbarBinding5);
                        ((TextInputEditText) toolbarBinding5.recyclerView).setText(state);
                    } else {
                        ToolbarBinding toolbarBinding6 = editLocationCriteriaFragment.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(toolbarBinding6);
                        ((TextInputEditText) toolbarBinding6.recyclerView).setText(location.getCountry());
                    }
                }
                // A null location leaves the field alone and shows the technical error message
                // through the fragment.
                if (location == null) {
                    String string = editLocationCriteriaFragment.getString(R.string.technical_error_message);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.technical_error_message)");
                    editLocationCriteriaFragment.showError(string);
                    return;
                }
                return;
            case 11:
                ProfileFormBinding profileFormBinding = (ProfileFormBinding) this.owner;
                AvailableStudyLevel availableStudyLevel = (AvailableStudyLevel) result;
                EditProfileFragment.Companion companion10 = EditProfileFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileFormBinding, "$this_with");
                TextView textView = profileFormBinding.studyLevelText;
                String str2 = "";
                // A null level and a level with a null name both give an empty string, so the
                // study level text is replaced on every emission.
                if (availableStudyLevel != null) {
                    String str = availableStudyLevel.name;
                    if (str != null) {
                        str2 = str;
                    }
                }
                textView.setText(str2);
                return;
            case 12:
                EditProfileViewModel editProfileViewModel = (EditProfileViewModel) this.owner;
                Integer num = (Integer) result;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editProfileViewModel, "this$0");
                // The emitted Integer is not read. Any change only makes the view model run
                // updateCanSubmit again.
                editProfileViewModel.updateCanSubmit();
                return;
            case 13:
                AddLanguageFragment addLanguageFragment = (AddLanguageFragment) this.owner;
                LanguageLevel languageLevel = (LanguageLevel) result;
                int i4 = AddLanguageFragment.INITIAL_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(addLanguageFragment, "this$0");
                // A null level leaves the field unchanged. Ordinals 0 to 4 each pick their
                // language-level string and set it on the binding's jobTitle view; any higher
                // ordinal sets nothing.
                if (languageLevel != null) {
                    ViewAppliedJobBinding viewAppliedJobBinding = addLanguageFragment.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(viewAppliedJobBinding);
                    switch (languageLevel.ordinal()) {
                        case 0:
                            ((TextInputEditText) viewAppliedJobBinding.jobTitle).setText(addLanguageFragment.getString(R.string.language_level_elementary));
                            return;
                        case 1:
                            ((TextInputEditText) viewAppliedJobBinding.jobTitle).setText(addLanguageFragment.getString(R.string.language_level_limited_working));
                            return;
                        case 2:
                            ((TextInputEditText) viewAppliedJobBinding.jobTitle).setText(addLanguageFragment.getString(R.string.language_level_professional_working));
                            return;
                        case 3:
                            ((TextInputEditText) viewAppliedJobBinding.jobTitle).setText(addLanguageFragment.getString(R.string.language_level_full_pofessional));
                            return;
                        case 4:
                            ((TextInputEditText) viewAppliedJobBinding.jobTitle).setText(addLanguageFragment.getString(R.string.language_level_native_or_bilingual));
                            return;
                        default:
                            return;
                    }
                } else {
                    return;
                }
            case 14:
                CompleteProfileFragment completeProfileFragment = (CompleteProfileFragment) this.owner;
                Result result6 = (Result) result;
                CompleteProfileFragment.Companion companion11 = CompleteProfileFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(completeProfileFragment, "this$0");
                Result result7 = (Result) result6;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result7, "it");
                // On Success, the button goes back to showing its content before any navigation
                // choice below.
                if (result7 instanceof Result.Success) {
                    Result.Success success = (Result.Success) result7;
                    FourViewBinding fourViewBinding = completeProfileFragment.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(fourViewBinding);
                    ((MainButtonView) fourViewBinding.firstView).showContent();
                    // The profile-loaded action is wrapped in an ErrorKind.Forbidden. It runs only
                    // if the check of that kind's tag against the back stack names collected below
                    // passes.
                    OnProfileLoadedAction onProfileLoadedAction = new OnProfileLoadedAction(success, completeProfileFragment);
                    Iterable singletonList = r9.e_2.b0(new ErrorKind.Forbidden(onProfileLoadedAction));
                    FragmentManager parentFragmentManager = completeProfileFragment.getParentFragmentManager();
                    tj.f_2 downTo = ti.b_2.m(parentFragmentManager.getBackStackEntryCount() - 1, 0);
                    ArrayList arrayList2 = new ArrayList(bj.l_2.z0(downTo, 10));
                    bj.x_2 it3 = downTo.iterator();
                    // back stack entry names from the top, each cut from its "-" onwards
                    while (((tj.g_2) it3).c) {
                        String name = parentFragmentManager.getBackStackEntryAt(it3.nextInt()).getName();
                        String str3;
                        // An entry without a name adds an empty string, so the list holds one
                        // string for each entry visited.
                        if (name != null) {
                            tj.h_2 range = ti.b_2.F(cm.u_2.S1(name, "-", 0, false, 6), name.length());
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(range, "range");
                            // The end index passed to substring is the range's last value plus 1,
                            // so the range's last character is kept.
                            str3 = name.substring(range.a().intValue(), range.i().intValue() + 1);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str3, "this as java.lang.String…ing(startIndex, endIndex)");
                        } else {
                            str3 = "";
                        }
                        arrayList2.add(str3);
                    }
                    Iterator it4 = singletonList.iterator();
                    Object found;
                    do {
                        if (!it4.hasNext()) {
                            found = null;
                            break;
                        }
                        found = it4.next();
                    } while (!bj.p_2.L0(arrayList2, ((ErrorKind) found).getTag()));
                    // When no ErrorKind passed the check, errorKind is null, and the Boolean
                    // inside the Success decides what happens next.
                    ErrorKind errorKind = (ErrorKind) found;
                    if (errorKind != null) {
                        errorKind.action.invoke();
                    }
                    if (errorKind == null) {
                        // True clears the complete-profile view flag in SharedPrefsStore, then
                        // hands the shared view model a Uri. That Uri comes from the
                        // deeplink_to_home_with_shortlistable string, passed with
                        // "{became_shortlistable}" and "true" to a helper before Uri.parse. False
                        // opens the home deeplink only while the view model's isOnboarding is set;
                        // otherwise nothing follows.
                        if (((Boolean) success.data).booleanValue()) {
                            SharedPrefsStore.INSTANCE.setCompleteProfileViewFlag(false);
                            i2.w_2 sharedViewModel = AppHelpers.getSharedViewModel(completeProfileFragment);
                            Context requireContext = completeProfileFragment.requireContext();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                            String string2 = requireContext.getResources().getString(R.string.deeplink_to_home_with_shortlistable);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "context.resources.getStr…_home_with_shortlistable)");
                            Uri parse = Uri.parse(cm.q_2.G1(string2, "{became_shortlistable}", "true", false));
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(parse, "parse(DeepLinkUtils.getS…epLink(requireContext()))");
                            sharedViewModel.h(parse);
                        } else if (!((Boolean) success.data).booleanValue() && completeProfileFragment.getViewModel().isOnboarding) {
                            completeProfileFragment.openHomeDeeplink();
                        }
                    }
                }
                // Empty puts the button into its loading state. Failure, just below, brings back
                // its content and shows no message.
                if (result7 instanceof Result.Empty) {
                    FourViewBinding fourViewBinding2 = completeProfileFragment.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(fourViewBinding2);
                    ((MainButtonView) fourViewBinding2.firstView).showLoading();
                }
                if (result7 instanceof Result.Failure) {
                    FourViewBinding fourViewBinding3 = completeProfileFragment.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(fourViewBinding3);
                    ((MainButtonView) fourViewBinding3.firstView).showContent();
                    return;
                }
                return;
            case 15:
                CurrentResumeFragment currentResumeFragment = (CurrentResumeFragment) this.owner;
                OneTimeValue uploadValue = (OneTimeValue) result;
                CurrentResumeFragment.Companion companion12 = CurrentResumeFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(currentResumeFragment, "this$0");
                // consume() reads the one-time value, and a null status does nothing. Ordinal 0
                // shows loading. Ordinal 1 clears the fragment's arguments, if any, and hides
                // loading. Ordinal 2 hides loading and shows the technical error. Any other
                // ordinal is ignored.
                ResumeViewModel.UploadStatus uploadStatus = (ResumeViewModel.UploadStatus) uploadValue.consume();
                if (uploadStatus != null) {
                    int ordinal = uploadStatus.ordinal();
                    if (ordinal == 0) {
                        currentResumeFragment.setLoading(true);
                        return;
                    } else if (ordinal == 1) {
                        // Bundle.clear empties the arguments in place, so later reads of
                        // getArguments on this fragment find no entries.
                        Bundle arguments = currentResumeFragment.getArguments();
                        if (arguments != null) {
                            arguments.clear();
                        }
                        currentResumeFragment.setLoading(false);
                        return;
                    } else if (ordinal != 2) {
                        return;
                    } else {
                        currentResumeFragment.setLoading(false);
                        String string3 = currentResumeFragment.getString(R.string.technical_error_message);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.technical_error_message)");
                        currentResumeFragment.showError(string3);
                        return;
                    }
                } else {
                    return;
                }
            case 16:
                BusinessTypeFilterFragment businessTypeFilterFragment = (BusinessTypeFilterFragment) this.owner;
                List list2 = (List) result;
                int i5 = BusinessTypeFilterFragment.defaultIndex;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(businessTypeFilterFragment, "this$0");
                ListAdapter businessTypeAdapter = businessTypeFilterFragment.adapter;
                // If the adapter field is still null, the Kotlin intrinsic throws
                // UninitializedPropertyAccessException naming businessTypeAdapter.
                if (businessTypeAdapter == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("businessTypeAdapter");
                    throw null;
                }
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list2, "it");
                // ListAdapter.submitList compares the new list with the current one on a
                // background thread before updating rows. A null list already failed the check
                // just above.
                businessTypeAdapter.submitList(list2);
                return;
            default:
                EditLocationFilterFragment editLocationFilterFragment = (EditLocationFilterFragment) this.owner;
                OneTimeValue oneTimeValue = (OneTimeValue) result;
                int i6 = EditLocationFilterFragment.FLAG_NONE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editLocationFilterFragment, "this$0");
                // consume() reads the one-time state, and null does nothing. Ordinals 0 and 1 hide
                // the error label: 0 shows the progress dialog, and 1 dismisses it before calling
                // a0.d.n(...).s(). Ordinals 2 and 3 show the technical or invalid-location message
                // and dismiss the dialog. Higher ordinals do nothing.
                LocationFilterViewModel.PlaceDetailsState consume2 = (LocationFilterViewModel.PlaceDetailsState) oneTimeValue.consume();
                if (consume2 != null) {
                    int ordinal2 = consume2.ordinal();
                    if (ordinal2 == 0) {
                        FormBinding formBinding = editLocationFilterFragment.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(formBinding);
                        TextView textView2 = (TextView) formBinding.label;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView2, "binding.fgFilterEditLocationError");
                        textView2.setVisibility(View.GONE);
                        // locationPresenter has to be set before any state arrives. In each arm, a
                        // null value throws UninitializedPropertyAccessException with the name
                        // progressDialog.
                        ProgressDialog progressDialog1 = editLocationFilterFragment.locationPresenter;
                        if (progressDialog1 != null) {
                            progressDialog1.show();
                            return;
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
                            throw null;
                        }
                    } else if (ordinal2 == 1) {
                        FormBinding formBinding2 = editLocationFilterFragment.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(formBinding2);
                        TextView textView3 = (TextView) formBinding2.label;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView3, "binding.fgFilterEditLocationError");
                        textView3.setVisibility(View.GONE);
                        ProgressDialog progressDialog2 = editLocationFilterFragment.locationPresenter;
                        if (progressDialog2 != null) {
                            progressDialog2.dismiss();
                            a0.d.n(editLocationFilterFragment).s();
                            return;
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
                            throw null;
                        }
                    } else if (ordinal2 == 2) {
                        // In the two error arms the message is shown before the dialog is
                        // dismissed. These arms do not change the error label's visibility
                        // themselves, unlike ordinals 0 and 1.
                        String string4 = editLocationFilterFragment.getString(R.string.technical_error_message);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.technical_error_message)");
                        editLocationFilterFragment.showError(string4);
                        ProgressDialog progressDialog3 = editLocationFilterFragment.locationPresenter;
                        if (progressDialog3 != null) {
                            progressDialog3.dismiss();
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
                            throw null;
                        }
                    } else if (ordinal2 == 3) {
                        String string5 = editLocationFilterFragment.getString(R.string.invalid_location_error_message);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string5, "getString(R.string.invalid_location_error_message)");
                        editLocationFilterFragment.showError(string5);
                        ProgressDialog progressDialog4 = editLocationFilterFragment.locationPresenter;
                        if (progressDialog4 != null) {
                            progressDialog4.dismiss();
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
                            throw null;
                        }
                    }
                }
                return;
        }
    }

    /**
     * Takes the owner first and the kind second, the reverse of the field order. The pair has to
     * fit one of the branches of onChanged, since each branch casts the owner to its own type.
     */
    public FragmentObserver(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }
}
