/*
 * Routes every value emitted to an androidx.lifecycle Observer to one of many screens, chosen by
 * the integer given at construction. Each case casts the stored object to the screen, view model
 * or binding it expects, and casts the emitted value to the type that screen publishes. That value
 * is often a Result in Empty, Success or Failure state, sometimes wrapped in a OneTimeValue that
 * is read once. The cases toggle loaders, placeholders, error text and pull-to-refresh, pass data
 * to adapters, resolve deep links, open the sign-in page in a browser tab or start log-out.
 * Nothing is stored here between emissions; lasting state lives on the screen objects.
 */
package app.events.list;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.api.OneTimeValue;
import app.api.Result;
import profile.criteria.categories.CategoryAdapter;
import app.legal.ContentUtils;
import cta.CtaClickListener;
import search.filter.beginning.DateFilterAdapter;
import app.deeplink2.DeepLinkResolver;
import device.DeviceUtils;
import app.profile.editing.EditProfileViewModel;
import app.errors2.CredentialsError;
import app.errors2.EmailNotFoundError;
import app.errors2.ParsingUrlError;
import app.errors2.TechnicalError;
import app.event.EventDetailed;
import app.feed.items.ErrorItem;
import app.feed.items.HomeFeed;
import app.feed.items.HomeFeedAdapter;
import app.feed.items.LoadingItem;
import app.feed.items.LockedFeedItem;
import filters.FragmentLocationFilterBinding;
import app.ui.binding2.FormBinding;
import homeview.FragmentHomeBinding;
import app.jobs.JobAd;
import app.jobs.JobAdPage;
import app.jobsearch.view.SizeSearchItem;
import app.ui.binding3.ResumeCardBinding;
import app.ui.binding3.VariantViewBinding;
import app.profile.location.LocationViewModel;
import app.search.location.LocationFilterViewModel;
import app.login.mailvalidation.MailValidationFragmentArgs;
import app.model.ConnectInfo;
import places.LocationBottomSheetFragment;
import app.profile.Profile;
import profile.ProfileUtils;
import app.savedjobs.SavedJobsFragment;
import app.savedjobs.SavedJobsViewModel;
import of.ConstraintContentBinding;
import of.ConstraintFormBinding;
import of.CoordinatorLottieBinding;
import of.ProfileFormBinding;
import app.home.ScrollRunnable;
import app.search.AlgoliaItemsContinuation;
import signin.ui.ShowInvalidEmailError;
import signin.ui.ShowInvalidPasswordError;
import signin.ui.ShowTechnicalError;
import signin.ui.SignInViewModel;
import search.sort.SortOption;
import app.status.Checks;
import strings.ResourceStrings;
import text.format.MessageNode;
import ui.LoadingView;
import app.di.EmailPreferences;
import app.util.AppHelpers;
import app.util.ViewFinder;
import views.FragmentSignUpInfoBinding;
import views.JobAlertLayoutBinding;
import views.SignInBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.zenterel.core.LogOutActivity;
import com.zenterel.core.entities.documents.PreviewDocument;
import com.zenterel.events.details.EventDetailedDTO;
import com.zenterel.home.HomeFragment;
import com.zenterel.jobdetails.addetailed.twoca.resume.JobApplicationResumeUploadBottomsheet;
import com.zenterel.jobdetails.addetailed.twoca.simplifiedapply.SimplifiedApplicationFragment;
import com.zenterel.zenterel.R;
import com.zenterel.login.mail_validation.MailValidationFragment;
import com.zenterel.login.signin.SignInFragment;
import com.zenterel.login.signup.info.SignUpInfoFragment;
import com.zenterel.profile.criteria.beginning.BeginningCriteriaFragment;
import com.zenterel.profile.criteria.categories.CategoriesCriteriaFragment;
import com.zenterel.profile.criteria.location.LocationCriteriaFragment;
import com.zenterel.profile.editing.EditProfileFragment;
import com.zenterel.profile.main.ProfileFragment;
import com.zenterel.profile.parameters.SettingsCommunicationsFragment;
import com.zenterel.search.AlgoliaSearchFragment;
import com.zenterel.search.filter.beginning.StartDateFilterFragment;
import com.zenterel.search.filter.location.LocationFilterFragment;
import com.zenterel.sharedcomponents.coursedialog_simple_selection.SimpleCourseDialog;
import com.zenterel.uicommon.customview.EmptyScreenView;
import com.zenterel.uicommon.customview.MainButtonView;

import im.e_2;

import j1.d2;
import j1.f1_2;
import j1.i1_2;
import j1.l1_2;
import j1.m1;
import j1.t1_2;
import j1.u1_2;
import j1.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One class serves many unrelated observers, so each instance must pair the right target object
 * with the right selector, or the first cast in onChanged throws ClassCastException.
 */
public final class DispatchObserver implements Observer {
    /**
     * Target of every case: a fragment, dialog, view model or view binding, depending on owner. It
     * is read only through casts, so its runtime type must match what the selected case expects.
     */
    public final Object kind;
    /**
     * Selects the branch in onChanged. Any value without its own case, such as 0, 2, 8 or 14,
     * reaches the default branch, which needs kind to be a SavedJobsFragment.
     */
    public final int owner;

    /**
     * Both fields are final, so one instance stays bound to a single screen and branch for its
     * whole life.
     */
    public DispatchObserver(Object obj, int i) {
        this.owner = i;
        this.kind = obj;
    }

    /**
     * The emitted value is cast inside each case to the type that branch expects. A value of
     * another type throws ClassCastException rather than being skipped.
     */
    @Override
    public final void onChanged(Object value) {
        // Result checks in a case are separate if statements, not else-if chains, but one value
        // matches only one state, so only one block runs per emission.
        switch (this.owner) {
            case 1:
                HomeFragment this$0 = (HomeFragment) this.kind;
                Result result2 = (Result) value;
                HomeFragment.Companion companion2 = HomeFragment.Companion;
                // Empty means the feed is loading. The placeholder is built only while listHelper
                // is null, so repeated Empty emissions reuse the existing one and do not stack a
                // second.
                if (result2 instanceof Result.Empty) {
                    FragmentHomeBinding binding = this$0.binding;
                    if (this$0.listHelper == null) {
                        // A fresh load resets the remembered scroll offset, so a later restore
                        // does not jump to a position from an earlier list.
                        this$0.scrollPosition = 0;
                        RecyclerView fgHomeJobRv = binding.jobRecyclerView;
                        // Six copies of the job card layout stand in for the list while it loads.
                        s6.a_2 homeSkeleton = DeviceUtils.createSkeleton(fgHomeJobRv, R.layout.view_card_job_item, 6);
                        float dimension = this$0.getResources().getDimension(R.dimen.card_corner_radius);
                        u6.a_2 skeletonScreen = (u6.a_2) homeSkeleton;
                        skeletonScreen.b(dimension);
                        Context context2 = this$0.getContext();
                        // A fragment detached from its context skips the colour call, and the
                        // placeholder keeps its default colour.
                        if (context2 != null) {
                            skeletonScreen.a(ViewFinder.resolveColor(context2, R.attr.stateColorInactive));
                        }
                        this$0.listHelper = skeletonScreen;
                        skeletonScreen.d();
                    }
                    DeviceUtils.hideView(binding.loadingShimmer);
                    DeviceUtils.hideView(binding.errorMessage);
                    // Pull-to-refresh is disabled while a load runs, so a second refresh cannot
                    // start on top of it. Success and Failure turn it back on.
                    binding.swipeRefresh.setEnabled(false);
                }
                if (result2 instanceof Result.Success) {
                    // Success and Failure both call c() on the placeholder, when there is one, and
                    // clear the field, so the next Empty builds a new one.
                    u6.a_2 skeletonScreen2 = this$0.listHelper;
                    if (skeletonScreen2 != null) {
                        skeletonScreen2.c();
                    }
                    this$0.listHelper = null;
                    FragmentHomeBinding binding2 = this$0.binding;
                    // A locked feed keeps pull-to-refresh off. Otherwise it is re-enabled. Both
                    // paths stop the refresh spinner.
                    if (((HomeFeed) ((Result.Success) result2).data).homeItems.contains(LockedFeedItem.INSTANCE)) {
                        binding2.swipeRefresh.setEnabled(false);
                        binding2.swipeRefresh.setRefreshing(false);
                    } else {
                        binding2.swipeRefresh.setEnabled(true);
                        binding2.swipeRefresh.setRefreshing(false);
                    }
                    HomeFeedAdapter homeFeedAdapter = this$0.jobAdapter;
                    if (homeFeedAdapter != null) {
                        // The adapter's end-of-list flag is cleared before new items arrive, so
                        // paging can ask for more pages again.
                        homeFeedAdapter.isEndReached = false;
                    }
                    if (homeFeedAdapter != null) {
                        HomeFeed homeFeed = (HomeFeed) ((Result.Success) result2).data;
                        homeFeedAdapter.updateItems(homeFeed.homeItems, homeFeed.nextPageToken);
                    }
                    // A saved position is restored only when it is above zero. For example, 0 is
                    // dropped, while 12 sends a ScrollRunnable for index 12 to n0.w_2.a with the
                    // list view.
                    Integer num = this$0.getFeedViewModel().savedScrollPosition;
                    if (num != null) {
                        if (!(num.intValue() > 0)) {
                            num = null;
                        }
                        if (num != null) {
                            int intValue = num.intValue();
                            RecyclerView recyclerView = binding2.jobRecyclerView;
                            if (recyclerView != null) {
                                n0.w_2.a(recyclerView, new ScrollRunnable(recyclerView, this$0, intValue));
                            }
                        }
                    }
                }
                if (result2 instanceof Result.Failure) {
                    u6.a_2 skeletonScreen3 = this$0.listHelper;
                    if (skeletonScreen3 != null) {
                        skeletonScreen3.c();
                    }
                    this$0.listHelper = null;
                    FragmentHomeBinding binding3 = this$0.binding;
                    binding3.swipeRefresh.setEnabled(true);
                    FragmentHomeBinding binding4 = this$0.binding;
                    binding4.swipeRefresh.setRefreshing(false);
                    HomeFeedAdapter homeFeedAdapter2 = this$0.jobAdapter;
                    if (homeFeedAdapter2 != null) {
                        homeFeedAdapter2.isEndReached = false;
                    }
                    // An empty list shows a single ErrorItem row with an empty page token. A list
                    // that already has items keeps them and shows the error text instead. If
                    // jobAdapter is null, the count is not read and the text path runs.
                    if (homeFeedAdapter2 != null && homeFeedAdapter2.getItemCount() == 0) {
                        HomeFeedAdapter homeFeedAdapter3 = this$0.jobAdapter;
                        if (homeFeedAdapter3 != null) {
                            homeFeedAdapter3.updateItems(r9.e_2.b0(ErrorItem.INSTANCE), "");
                            return;
                        }
                        return;
                    }
                    String string = this$0.getString(R.string.load_job_offers_error_message);
                    FragmentHomeBinding binding5 = this$0.binding;
                    binding5.errorMessage.setText(string);
                    FragmentHomeBinding binding6 = this$0.binding;
                    View fgHomeJobTvErrorMsg = binding6.errorMessage;
                    fgHomeJobTvErrorMsg.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 3:
                SimplifiedApplicationFragment this$03 = (SimplifiedApplicationFragment) this.kind;
                PreviewDocument.FileDocument fileDocument = (PreviewDocument.FileDocument) value;
                SimplifiedApplicationFragment.Companion companion4 = SimplifiedApplicationFragment.Companion;
                // The picked file goes straight to the view model, with false as the second
                // argument to setDocument.
                this$03.getSimplifiedViewModel().setDocument(fileDocument, false);
                return;
            case 4:
                MailValidationFragment mailValidationFragment = (MailValidationFragment) this.kind;
                OneTimeValue value3 = (OneTimeValue) value;
                MailValidationFragment.Companion companion5 = MailValidationFragment.Companion;
                // A null from consume ends the call, so a value already handled, for example after
                // a configuration change, has no effect.
                Result result4 = (Result) value3.consume();
                if (result4 == null) {
                    return;
                }
                if (result4 instanceof Result.Empty) {
                    mailValidationFragment.setLoading(true);
                }
                if (result4 instanceof Result.Failure) {
                    mailValidationFragment.setLoading(false);
                }
                if (result4 instanceof Result.Success) {
                    // Loading is turned off before navigating on Success, just as on Failure.
                    AppHelpers.notifyActivity(mailValidationFragment);
                    mailValidationFragment.setLoading(false);
                    // The arguments decide the target. A user coming from sign-up goes to the
                    // job-criteria deep link, and anyone else goes to home.
                    if (((MailValidationFragmentArgs) mailValidationFragment.viewModelDelegate.getValue()).fromSignup) {
                        i2.w_2 navigator2 = AppHelpers.getSharedViewModel(mailValidationFragment);
                        String string3 = mailValidationFragment.getResources().getString(R.string.deeplink_to_job_criteria);
                        String str2 = ((MailValidationFragmentArgs) mailValidationFragment.viewModelDelegate.getValue()).origin;
                        // An empty or null origin is replaced with "email_validation_needed". For
                        // example, origin "" becomes that fallback, and origin "banner" is kept.
                        // The chosen text, the "{screenOrigin}" token and the template go to
                        // cm.q_2.G1 before parsing.
                        if (!ContentUtils.isNotNullOrEmpty(str2)) {
                            str2 = null;
                        }
                        if (str2 == null) {
                            str2 = "email_validation_needed";
                        }
                        // The parsed Uri is passed to h on the shared navigation object from
                        // AppHelpers.
                        Uri parse = Uri.parse(cm.q_2.G1(string3, "{screenOrigin}", str2, false));
                        navigator2.h(parse);
                        return;
                    }
                    i2.w_2 navigator3 = AppHelpers.getSharedViewModel(mailValidationFragment);
                    Uri parse2 = Uri.parse(mailValidationFragment.getResources().getString(R.string.deeplink_to_home));
                    navigator3.h(parse2);
                    return;
                }
                return;
            case 5:
                SignInFragment this$04 = (SignInFragment) this.kind;
                OneTimeValue value4 = (OneTimeValue) value;
                SignInFragment.Companion companion6 = SignInFragment.Companion;
                // Reading the wrapped result through consume means a sign-in outcome is acted on
                // once.
                Result result5 = (Result) value4.consume();
                if (result5 == null) {
                    return;
                }
                SignInBinding signInBinding = this$04.binding;
                // Success carries the organisation details used to build the authorization request
                // for the browser.
                if (result5 instanceof Result.Success) {
                    SignInViewModel viewModel = this$04.getViewModel();
                    ConnectInfo connectInfo = (ConnectInfo) ((Result.Success) result5).data;
                    // The sign-in URL is only built when the entered e-mail is set
                    String[] usernames = {viewModel.email.d()};
                    // The loop checks every entry of the array, here only the e-mail. If it is
                    // null or empty, uri stays null and Success ends with no browser and no error
                    // shown.
                    boolean allPresent = true;
                    for (String candidate : usernames) {
                        if (candidate == null || candidate.length() == 0) {
                            allPresent = false;
                            break;
                        }
                    }
                    Uri uri;
                    if (allPresent) {
                        ArrayList presentUsernames = new ArrayList<>();
                        // The e-mail is copied into a list, and its first entry becomes the
                        // login_hint parameter.
                        bj.j_2.N0(usernames, presentUsernames);
                        String username = (String) presentUsernames.get(0);
                        Uri connectBase = Uri.parse("https://connect.example/");
                        // Only scheme and authority are taken from the base address. Any path on
                        // it is dropped, and "sso" is the single path segment, added only for
                        // organisations with SSO.
                        Uri.Builder builder = new Uri.Builder().scheme(connectBase.getScheme())
                                .authority(connectBase.getAuthority());
                        if (connectInfo.jtConnectHasSSO) {
                            builder.appendPath("sso");
                        }
                        // A new state for each request, kept until the redirect brings it back with
                        // the code.
                        String state = UUID.randomUUID().toString();
                        // apply() writes the state in the background. It is stored before the
                        // browser opens, so the value is there when the redirect returns.
                        EmailPreferences.INSTANCE.getSharedPreferences().edit().putString("CONNECT_STATE", state).apply();
                        // Standard OAuth authorization-code parameters come first. The remaining
                        // ones pass the organisation's domain, colour, name and logo, copied
                        // unchanged from ConnectInfo.
                        uri = builder.appendQueryParameter("client_id", "YOUR_CLIENT_ID")
                                .appendQueryParameter("response_type", "code")
                                .appendQueryParameter("scope",
                                "openid profile email urn:connect:example:com:organization")
                                .appendQueryParameter("redirect_uri", "companyapp://connect_signin")
                                .appendQueryParameter("state", state)
                                .appendQueryParameter("access_type", "offline")
                                .appendQueryParameter("login_hint", username)
                                .appendQueryParameter("organization_domain", connectInfo.organizationDomain)
                                .appendQueryParameter("entity_color", connectInfo.entityColor)
                                .appendQueryParameter("entity_name", connectInfo.entityName)
                                .appendQueryParameter("entity_logo", connectInfo.entityLogo).build();
                    } else {
                        uri = null;
                    }
                    if (uri != null) {
                        Object launchResult;
                        try {
                            // These extras are the ones the Android Custom Tabs library reads. A
                            // session extra with a null value marks the intent as a custom tab,
                            // instant apps are allowed, and share state 0 is passed.
                            Intent intent = new Intent("android.intent.action.VIEW");
                            if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                Bundle bundle = new Bundle();
                                b0.i_2.b(bundle, "android.support.customtabs.extra.SESSION", null);
                                intent.putExtras(bundle);
                            }
                            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                            intent.putExtras(new Bundle());
                            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                            Context context = this$04.requireContext();
                            intent.setData(uri);
                            Object lock = c0.a_2.a_8;
                            // Launching goes through c0.a_2.a_3.b with the context and intent.
                            // Anything thrown here or while building the intent is caught below
                            // instead of crashing the screen.
                            c0.a_2.a_3.b(context, intent, null);
                            launchResult = aj.w_2.a;
                        } catch (Throwable th) {
                            launchResult = ac.b_2.D(th);
                        }
                        // When aj.j_2.a yields a Throwable for the launch result, the credential
                        // error line shows the technical message, and vo.a_2.d receives the
                        // Throwable.
                        Throwable launchError = aj.j_2.a(launchResult);
                        if (launchError != null) {
                            signInBinding.errorCredential.setText(this$04.getString(R.string.technical_error_message));
                            vo.a_2.d(launchError);
                            return;
                        }
                    }
                    return;
                }
                // Empty shows the button's loader and hides a previous credential error. The typed
                // errors choose their own message, and every other result, including a plain
                // Failure, gets the technical message.
                if (result5 instanceof Result.Empty) {
                    ((MainButtonView) signInBinding.signInButton).showLoading();
                    View fgSignInTvErrorCredential = signInBinding.errorCredential;
                    fgSignInTvErrorCredential.setVisibility(View.GONE);
                } else if (result5 instanceof CredentialsError) {
                    this$04.showLoginError(new ShowInvalidPasswordError(signInBinding, this$04));
                } else if (result5 instanceof EmailNotFoundError) {
                    this$04.showLoginError(new ShowInvalidEmailError(signInBinding, this$04));
                } else {
                    this$04.showLoginError(new ShowTechnicalError(signInBinding, this$04));
                }
                return;
            case 6:
                FragmentSignUpInfoBinding this_with = (FragmentSignUpInfoBinding) this.kind;
                Integer num2 = (Integer) value;
                SignUpInfoFragment.Companion companion7 = SignUpInfoFragment.Companion;
                // num2 is an Integer object, so a null emission reaches String.valueOf(Object) and
                // the counter shows the text "null".
                this_with.counter.setText(String.valueOf(num2));
                return;
            case 7:
                BeginningCriteriaFragment this$05 = (BeginningCriteriaFragment) this.kind;
                OneTimeValue value5 = (OneTimeValue) value;
                BeginningCriteriaFragment.Companion companion8 = BeginningCriteriaFragment.Companion;
                // A consumed value is saved as the selection and shown in the input. The button is
                // enabled only for non-empty text, so "" leaves it disabled.
                String str3 = (String) value5.consume();
                if (str3 != null) {
                    this$05.selectedValue = str3;
                    ConstraintContentBinding constraintContentBinding = this$05.binding;
                    ((TextInputEditText) constraintContentBinding.inputView).setText(str3);
                    ConstraintContentBinding constraintContentBinding2 = this$05.binding;
                    ((MainButtonView) constraintContentBinding2.content).setEnabledState(ContentUtils.isNotNullOrEmpty(str3));
                    return;
                }
                return;
            case 9:
                LocationCriteriaFragment locationFragment = (LocationCriteriaFragment) this.kind;
                OneTimeValue value6 = (OneTimeValue) value;
                LocationCriteriaFragment.Companion companion10 = LocationCriteriaFragment.Companion;
                LocationViewModel.LoadState value7 = (LocationViewModel.LoadState) value6.consume();
                if (value7 == null) {
                    return;
                }
                // Ordinal 0 shows the loader, 1 hides it, 2 and 3 report an error
                int ordinal = value7.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        // The error is written into titleText, which doubles as the error view,
                        // and any loader is hidden. A null loadingView only skips the hide.
                        if (ordinal == 2 || ordinal == 3) {
                            String string5 = locationFragment.getString(R.string.technical_error_message);
                            ConstraintFormBinding constraintFormBinding = locationFragment.binding;
                            constraintFormBinding.titleText.setText(string5);
                            ConstraintFormBinding constraintFormBinding2 = locationFragment.binding;
                            View fgCriteriaLocationError = constraintFormBinding2.titleText;
                            fgCriteriaLocationError.setVisibility(View.VISIBLE);
                            LoadingView loadingView2 = locationFragment.loadingView;
                            if (loadingView2 != null) {
                                loadingView2.hide();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // The loaded state clears the error text before hiding the loader, so a past
                    // failure does not linger.
                    ConstraintFormBinding constraintFormBinding3 = locationFragment.binding;
                    View fgCriteriaLocationError2 = constraintFormBinding3.titleText;
                    fgCriteriaLocationError2.setVisibility(View.GONE);
                    LoadingView loadingView3 = locationFragment.loadingView;
                    if (loadingView3 != null) {
                        loadingView3.hide();
                        return;
                    }
                    return;
                }
                ConstraintFormBinding constraintFormBinding4 = locationFragment.binding;
                View fgCriteriaLocationError3 = constraintFormBinding4.titleText;
                fgCriteriaLocationError3.setVisibility(View.GONE);
                // The loader is held as a LoadingView but shown through plain View visibility,
                // while the other states call hide().
                View loadingView4 = locationFragment.loadingView;
                if (loadingView4 != null) {
                    loadingView4.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 10:
                EditProfileFragment this$07 = (EditProfileFragment) this.kind;
                Result result6 = (Result) value;
                EditProfileFragment.Companion companion11 = EditProfileFragment.Companion;
                // On Success the error is hidden and the form is passed false. On Failure the
                // error is shown and the form is passed true.
                if (result6 instanceof Result.Success) {
                    this$07.setErrorVisible(false);
                    this$07.setFormEnabled(false);
                    ProfileFormBinding profileFormBinding = this$07.binding;
                    View fgEditProfileTilCountry = profileFormBinding.countryLayout;
                    EditProfileViewModel.UserInfo userInfo = (EditProfileViewModel.UserInfo) ((Result.Success) result6).data;
                    boolean showCountry;
                    // The country field is hidden only when isCC is true and a geo-IP code is
                    // present. For example, isCC with "FR" gives GONE (8), isCC with null or ""
                    // gives VISIBLE (0), and isCC false always gives VISIBLE.
                    if (userInfo.isCC) {
                        String str4 = userInfo.geoIpCountryCode;
                        showCountry = str4 == null || str4.length() == 0;
                    } else {
                        showCountry = true;
                    }
                    fgEditProfileTilCountry.setVisibility(showCountry ? 0 : 8);
                }
                if (result6 instanceof Result.Failure) {
                    this$07.setErrorVisible(true);
                    this$07.setFormEnabled(true);
                    return;
                }
                return;
            case 11:
                EditProfileViewModel this$08 = (EditProfileViewModel) this.kind;
                Boolean isDiff = (Boolean) value;
                // The emitted Boolean is ignored. Any change just makes the view model recompute
                // whether the form can be submitted.
                this$08.updateCanSubmit();
                return;
            case 12:
                ProfileFragment this$09 = (ProfileFragment) this.kind;
                Uri uri2 = (Uri) value;
                ProfileFragment.Companion companion12 = ProfileFragment.Companion;
                // The fragment's view models are cleared before either exit path, whether or not a
                // log-out URL arrived.
                this$09.getViewModelStore().clear();
                // A URL means server-side log-out through LogOutActivity, which receives the URL
                // string as an extra. If resultLauncher is not registered, nothing is launched.
                if (uri2 != null) {
                    Context context6 = this$09.requireContext();
                    Intent intent2 = new Intent(context6, LogOutActivity.class);
                    intent2.putExtra("DISCONNECTION_URL_KEY", uri2.toString());
                    ActivityResultLauncher<Intent> activityResultLauncher = this$09.resultLauncher;
                    if (activityResultLauncher != null) {
                        activityResultLauncher.launch(intent2);
                        return;
                    }
                    return;
                }
                // With no URL, the user goes straight to the landing deep link.
                i2.w_2 navigator4 = AppHelpers.getSharedViewModel(this$09);
                Uri parse3 = Uri.parse(this$09.getResources().getString(R.string.deeplink_to_landing));
                navigator4.h(parse3);
                return;
            case 13:
                SettingsCommunicationsFragment fragment2 = (SettingsCommunicationsFragment) this.kind;
                Result value8 = (Result) value;
                int i7 = SettingsCommunicationsFragment.INITIAL_STATE;
                // Success shows the job-alert section and Failure hides it. Empty and any other
                // state leave both the section and the error as they are.
                if (value8 instanceof Result.Success) {
                    fragment2.setErrorVisible(false);
                    VariantViewBinding variantViewBinding = fragment2.binding;
                    View root = ((JobAlertLayoutBinding) variantViewBinding.extra).getRoot();
                    root.setVisibility(View.VISIBLE);
                }
                if (value8 instanceof Result.Failure) {
                    fragment2.setErrorVisible(true);
                    VariantViewBinding variantViewBinding2 = fragment2.binding;
                    View root2 = ((JobAlertLayoutBinding) variantViewBinding2.extra).getRoot();
                    root2.setVisibility(View.GONE);
                    return;
                }
                return;
            case 15:
                StartDateFilterFragment this$011 = (StartDateFilterFragment) this.kind;
                List items = (List) value;
                int i8 = StartDateFilterFragment.defaultIndex;
                DateFilterAdapter dateFilterAdapter = this$011.adapter;
                // The new list replaces the adapter's items, and notifyDataSetChanged then rebinds
                // every row.
                dateFilterAdapter.items = items;
                dateFilterAdapter.notifyDataSetChanged();
                return;
            case 16:
                LocationFilterFragment this$012 = (LocationFilterFragment) this.kind;
                OneTimeValue value9 = (OneTimeValue) value;
                LocationFilterFragment.Companion companion14 = LocationFilterFragment.Companion;
                // Loading states arrive read-once, like the profile location screen, and use the
                // same ordinal mapping.
                LocationFilterViewModel.PlaceDetailsState value10 = (LocationFilterViewModel.PlaceDetailsState) value9.consume();
                if (value10 == null) {
                    return;
                }
                // Ordinal 0 shows the loader, 1 hides it, 2 and 3 report an error
                int ordinal2 = value10.ordinal();
                if (ordinal2 != 0) {
                    if (ordinal2 != 1) {
                        // Unlike the profile location screen, progressDialog is used without a
                        // null check here, so it must be set before any state is emitted.
                        if (ordinal2 == 2 || ordinal2 == 3) {
                            String string6 = this$012.getString(R.string.technical_error_message);
                            FragmentLocationFilterBinding fragmentLocationFilterBinding = this$012.binding;
                            TextView fgFilterLocationError = fragmentLocationFilterBinding.errorView;
                            fgFilterLocationError.setText(string6);
                            fgFilterLocationError.setVisibility(View.VISIBLE);
                            LoadingView loadingView5 = this$012.progressDialog;
                            loadingView5.hide();
                            return;
                        }
                        return;
                    }
                    FragmentLocationFilterBinding fragmentLocationFilterBinding3 = this$012.binding;
                    View fgFilterLocationError2 = fragmentLocationFilterBinding3.errorView;
                    fgFilterLocationError2.setVisibility(View.GONE);
                    LoadingView loadingView6 = this$012.progressDialog;
                    loadingView6.hide();
                    return;
                }
                FragmentLocationFilterBinding fragmentLocationFilterBinding4 = this$012.binding;
                View fgFilterLocationError3 = fragmentLocationFilterBinding4.errorView;
                fgFilterLocationError3.setVisibility(View.GONE);
                View loadingView7 = this$012.progressDialog;
                loadingView7.setVisibility(View.VISIBLE);
                return;
            case 17:
                SimpleCourseDialog simpleCourseDialog = (SimpleCourseDialog) this.kind;
                Result result7 = (Result) value;
                SimpleCourseDialog.Companion companion15 = SimpleCourseDialog.Companion;
                if (result7 instanceof Result.Success) {
                    // Only Success changes the list. submitList hands the courses to the
                    // ListAdapter, which works out the changes from the previous list.
                    ListAdapter courseAdapter = simpleCourseDialog.adapter;
                    List courses = (List) ((Result.Success) result7).data;
                    courseAdapter.submitList(courses);
                    return;
                } else if (result7 instanceof Result.Empty) {
                    // Empty and Failure only pass text to vo.a_2.a, either a fixed message or the
                    // failure's message. The dialog's views are left unchanged.
                    vo.a_2.a("Retrieving Data ...");
                    return;
                } else if (result7 instanceof Result.Failure) {
                    vo.a_2.a(((Result.Failure) result7).message);
                    return;
                } else {
                    return;
                }
            case 18:
                LocationBottomSheetFragment this$013 = (LocationBottomSheetFragment) this.kind;
                List result8 = (List) value;
                int i11 = LocationBottomSheetFragment.DEFAULT_INT;
                ListAdapter placesAdapter = this$013.adapter;
                // Results arriving before the adapter is set are dropped, not queued.
                if (placesAdapter != null) {
                    placesAdapter.submitList(result8);
                    return;
                }
                return;
            default:
                SavedJobsFragment fragment3 = (SavedJobsFragment) this.kind;
                Result result9 = (Result) value;
                SavedJobsFragment.Companion companion16 = SavedJobsFragment.Companion;
                // On SavedJobsFragment the field named navigator holds the placeholder object. It
                // is built from six job cards only while that field is null, so repeated Empty
                // emissions reuse it.
                if (result9 instanceof Result.Empty) {
                    if (fragment3.navigator == null) {
                        FragmentLocationFilterBinding fragmentLocationFilterBinding5 = fragment3.binding;
                        RecyclerView fgSavedJobsRv = fragmentLocationFilterBinding5.savedJobsRecycler;
                        s6.a_2 savedJobsSkeleton = DeviceUtils.createSkeleton(fgSavedJobsRv, R.layout.view_card_job_item, 6);
                        Context context4 = fragment3.getContext();
                        if (context4 != null) {
                            int inactiveColor = ViewFinder.resolveColor(context4, R.attr.stateColorInactive);
                            ((u6.a_2) savedJobsSkeleton).a(inactiveColor);
                        }
                        u6.a_2 navigator5 = (u6.a_2) savedJobsSkeleton;
                        navigator5.d();
                        fragment3.navigator = navigator5;
                    }
                    FragmentLocationFilterBinding fragmentLocationFilterBinding6 = fragment3.binding;
                    // Loading clears the loading, error and empty-list areas, so Success or
                    // Failure starts from a blank screen.
                    DeviceUtils.hideView((LinearLayout) fragmentLocationFilterBinding6.loadingLayout);
                    FragmentLocationFilterBinding fragmentLocationFilterBinding7 = fragment3.binding;
                    DeviceUtils.hideView(fragmentLocationFilterBinding7.errorView);
                    FragmentLocationFilterBinding fragmentLocationFilterBinding8 = fragment3.binding;
                    DeviceUtils.hideView(fragmentLocationFilterBinding8.emptyListLayout);
                }
                if (result9 instanceof Result.Success) {
                    HomeFeedAdapter adapter = fragment3.adapter;
                    if (adapter != null) {
                        adapter.isEndReached = false;
                    }
                    // Emptiness is read from the raw page before the loading row is added, so a
                    // page with zero jobs but a token still counts as empty.
                    boolean isEmpty = ((JobAdPage) ((Result.Success) result9).data).jobList.isEmpty();
                    HomeFeedAdapter adapter2 = fragment3.adapter;
                    if (adapter2 != null) {
                        SavedJobsViewModel viewModel2 = fragment3.getViewModel();
                        JobAdPage jobAdPage = (JobAdPage) ((Result.Success) result9).data;
                        List<JobAd> list = jobAdPage.jobList;
                        // Each JobAd becomes a detail model built with true as the second
                        // argument, keeping the page order.
                        ArrayList arrayList = new ArrayList<>(bj.l_2.z0(list, 10));
                        for (JobAd jobAd : list) {
                            arrayList.add(AppHelpers.toJobDetailModel(jobAd, true));
                        }
                        List jobItems = bj.p_2.y1(arrayList);
                        // A further page exists, so the list ends with a loading row
                        if (ContentUtils.isNotNullOrEmpty(jobAdPage.token)) {
                            jobItems.add(LoadingItem.INSTANCE);
                        }
                        adapter2.updateItems(jobItems, ((JobAdPage) ((Result.Success) result9).data).token);
                    }
                    Profile profile = fragment3.getViewModel().profileState.d();
                    SavedJobsViewModel.EmptyState value11;
                    // A missing profile counts as incomplete, just like one that
                    // ProfileUtils.isAccessible rejects.
                    if (profile != null ? ProfileUtils.isAccessible(profile) : false) {
                        value11 = SavedJobsViewModel.EmptyState.ProfileComplete.instance;
                    } else {
                        value11 = SavedJobsViewModel.EmptyState.ProfileIncomplete.instance;
                    }
                    if (isEmpty) {
                        FragmentLocationFilterBinding fragmentLocationFilterBinding9 = fragment3.binding;
                        View fgSavedJobsEmptyListLayout = fragmentLocationFilterBinding9.emptyListLayout;
                        fgSavedJobsEmptyListLayout.setVisibility(View.VISIBLE);
                        // An incomplete profile gets a call-to-action button with its own text and
                        // click listener. A complete profile has the button text and listener
                        // cleared, so no action from an earlier state remains.
                        if (value11.isProfileIncomplete) {
                            FragmentLocationFilterBinding fragmentLocationFilterBinding10 = fragment3.binding;
                            EmptyScreenView emptyScreenView = (EmptyScreenView) fragmentLocationFilterBinding10.emptyScreen;
                            Context context5 = emptyScreenView.getContext();
                            emptyScreenView.updateMainCta(Checks.buildWithContext(context5,
                                    new MessageNode.StringNode(R.string.saved_jobs_view_empty_without_criteria_button_title,
                                    null)), true);
                            emptyScreenView.setMainCtaClickListener(new CtaClickListener(fragment3, value11, emptyScreenView, 1));
                        } else {
                            FragmentLocationFilterBinding fragmentLocationFilterBinding11 = fragment3.binding;
                            EmptyScreenView emptyScreen = (EmptyScreenView) fragmentLocationFilterBinding11.emptyScreen;
                            emptyScreen.setMainCtaClickListener(null);
                            emptyScreen.updateMainCta(null, false);
                        }
                        // The empty state is tracked only when the page really has no jobs.
                        fragment3.getViewModel().trackEmptyState();
                    }
                    // The placeholder is released only after the list and empty state are set,
                    // then the field is cleared for the next load.
                    u6.a_2 skeletonScreen4 = fragment3.navigator;
                    if (skeletonScreen4 != null) {
                        skeletonScreen4.c();
                    }
                    fragment3.navigator = null;
                }
                if (result9 instanceof Result.Failure) {
                    HomeFeedAdapter adapter3 = fragment3.adapter;
                    if (adapter3 != null) {
                        adapter3.isEndReached = false;
                    }
                    Context requireContext4 = fragment3.requireContext();
                    String errorText = ResourceStrings.get(requireContext4, "requireContext()", R.string.load_job_offers_error_message, null,
                            requireContext4);
                    FragmentLocationFilterBinding fragmentLocationFilterBinding12 = fragment3.binding;
                    // Failure shows the loading layout together with the error text, using the
                    // same load error message as the home feed.
                    DeviceUtils.showView((LinearLayout) fragmentLocationFilterBinding12.loadingLayout);
                    fragmentLocationFilterBinding12.errorView.setText(errorText);
                    DeviceUtils.showView(fragmentLocationFilterBinding12.errorView);
                    // Failure releases the placeholder and clears the field, the same as Success,
                    // so a retry builds a new one.
                    u6.a_2 skeletonScreen5 = fragment3.navigator;
                    if (skeletonScreen5 != null) {
                        skeletonScreen5.c();
                    }
                    fragment3.navigator = null;
                    return;
                }
                return;
        }
    }
}
