/*
 * Routes a click to one of many unrelated screen actions, picked by the integer kind given at
 * construction and applied to the target object passed with it. Each branch casts target to the
 * one type that kind expects, performs a short action on it and returns; the actions include
 * clearing text, signing out, starting a sign-up or SSO request, saving a selection, dismissing
 * and navigating up. The clear-text end icon builds it with kind 0 and itself as target, so its
 * clicks reach ClearTextEndIconDelegate.onTextCleared. Kind and target are final, so one instance
 * always performs the same action.
 */
package textinput.endicon;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import alerts.AlertBuilder;
import app.analytics.TrackEvent;
import bindings.CompanySearchBinding;
import bundles.StyleableAttributes;
import profile.criteria.categories.CategoryCriteriaBottomSheet;
import profile.criteria.categories.CriteriaCategoryData;
import app.util4.CollectionExtensionsKt;
import app.status.Checks;
import common.NavigationHelper;
import common.StringLoader;
import compat.BundleCompatHelper;
import content.ContextCompatHelper;
import app.deeplink2.LaunchViewModel;
import app.uicommon.utils.DismissDialogClickListener;
import events.AppEvent;
import app.util.AppHelpers;
import app.profile.language.LanguageViewModel;
import app.profile.AvailableStudyLevel;
import app.profile.PositionCategory;
import navigation.ActionDirections;
import app.di.EmailPreferences;
import app.util3.DynamicHolder;
import ui.schoolchoice.SchoolChoiceViewModel;
import app.school.dialog.SchoolDialogFragment;
import settings.DeleteAccountConfirmListener;
import settings.SettingsViewModel;
import studylevel2.SaveStudyLevelSelectionContinuation;
import studylevel2.StudyLevelData;
import studylevel2.StudyLevelFilterViewModel;
import app.analytics4.AnalyticsTracker;
import tuples.KeyValuePair;
import app.ui.WebViewBottomSheet;

import com.zenterel.core.LogOutActivity;
import com.zenterel.core.entities.School;
import com.zenterel.core.entities.profile.LanguageLevel;
import com.zenterel.zenterel.R;
import com.zenterel.login.mail_validation.MailValidationFragment;
import com.zenterel.login.signup.info.SignUpInfoFragment;
import com.zenterel.login.signup.school.SchoolChoiceFragment;
import com.zenterel.profile.criteria.location.LocationCriteriaFragment;
import com.zenterel.profile.languages.BottomSheetLevelPicker;
import com.zenterel.profile.parameters.SettingsFragment;
import com.zenterel.search.SearchFragment;
import com.zenterel.search.filter.FilterFragment;
import com.zenterel.search.filter.simplelist.SimpleListFilterSelectionFragment;
import com.zenterel.search.filter.studylevel.StudyLevelFilterFragment;
import com.zenterel.sharedcomponents.coursedialog.CoursesDialog;
import com.zenterel.sharedcomponents.profile.studylevel.CountryPickerFragment;

import filterselection.FinishInteractionFlow;
import filterselection.SimpleListFilterSelectionViewModel;

import io.didomi.sdk.d5_2;
import io.didomi.sdk.e5_2;
import io.didomi.sdk.ic_2;
import io.didomi.sdk.kc_2;
import io.didomi.sdk.l3_2;
import io.didomi.sdk.pd_2;
import io.didomi.sdk.q8_2;
import io.didomi.sdk.ta_2;
import io.didomi.sdk.td_2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import places.LoadMoreViewHolder;
import places.LocationListener;

import signupinfo.ProceedConfirmUserContinuation;
import signupinfo.ProceedSignUpContinuation;
import signupinfo.SignUpInfoViewModel;

/**
 * Pairing rule: target must be an instance of the type its kind's branch casts to. A mismatch is
 * not caught when the listener is built and only fails, with ClassCastException, on the first
 * click.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch. Kinds 0 to 3, 5, 6, 9, 10 and 12 to 21 have their own cases. Every other
     * value, including 4, 7, 8, 11 and negatives, falls to default, which expects a td_2 target.
     */
    public final int kind;

    /**
     * Object the selected branch acts on, held as Object so one listener class can serve every
     * kind.
     */
    public final Object target;

    @Override
    public final void onClick(final View v) {
        switch (kind) {

            // Clears the attached edit text in place and then notifies the delegate; with no edit
            // text attached the click is ignored. onTextCleared still runs when getText returned
            // null.
            case 0: {
                final ClearTextEndIconDelegate delegate = (ClearTextEndIconDelegate) this.target;
                EditText editText = delegate.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    delegate.onTextCleared();
                    return;
                }
                return;
            }

            case 1: {
                final MailValidationFragment fragment = (MailValidationFragment) this.target;
                MailValidationFragment.Companion companion = MailValidationFragment.Companion;
                // The logout URL is taken from the auth session before clear() runs on that
                // session, and a Uri is made only when a URL exists.
                final String url = fragment.getViewModel().authSession.getLogoutUrl();
                Uri uri = null;
                if (url != null) {
                    uri = androidx.activity.p_2.m(url);
                }

                fragment.getViewModel().authSession.clear();
                final SharedPreferences sharedPrefs3 = EmailPreferences.INSTANCE.getPreferences();
                // commit() writes the emptied email preferences synchronously, so they are already
                // gone before the logout screen or the landing page starts.
                sharedPrefs3.edit().clear().commit();

                // With a logout URI, LogOutActivity is started for a result under request code 1
                // and receives the URI as a string extra, and the result comes back to this
                // fragment. Without one, the user goes straight to the landing page.
                if (uri != null) {
                    Intent logOutIntent = new Intent(fragment.requireContext(), LogOutActivity.class);
                    logOutIntent.putExtra("DISCONNECTION_URL_KEY", uri.toString());
                    fragment.startActivityForResult(logOutIntent, 1);
                } else {
                    fragment.navigateToLanding();
                }
                return;
            }

            case 2: {
                final SignUpInfoFragment fragment = (SignUpInfoFragment) this.target;
                SignUpInfoFragment.Companion companion = SignUpInfoFragment.Companion;
                final SignUpInfoViewModel info = fragment.getViewModel();
                final String email = fragment.getArgs().email;

                SignUpInfoViewModel viewModel;
                // The SSO flag picks both the dispatcher and the continuation. In the SSO flow,
                // the user named by the email argument is confirmed on the confirm dispatcher;
                // otherwise the plain sign-up continuation runs on the sign-up dispatcher. Either
                // dispatcher is combined with the view model's stateHolder.
                LaunchViewModel.launch(info, (viewModel = info).isSsoFlow ?
                        viewModel.dispatchers.confirmDispatcher().plus(viewModel.stateHolder) : viewModel.dispatchers.signUpDispatcher().plus(viewModel.stateHolder),
                        info.confirmAction, null, info.isSsoFlow ?
                        new ProceedConfirmUserContinuation(info, email, null)
                        : new ProceedSignUpContinuation(info, null), 4, null);
                return;
            }

            case 3: {
                final SchoolChoiceFragment fragment = (SchoolChoiceFragment) this.target;
                int flags = SchoolChoiceFragment.DEFAULT_FLAG;
                final Uri uri;

                // Only a selected school that reports isSSO sends the user to the browser. A null
                // school or a non-SSO school goes on through onNextClicked at the end of this
                // case.
                School school = (School) fragment.getViewModel().getSchoolLiveData().getValue();
                if (school != null ? school.isSSO() : false) {
                    final SchoolChoiceViewModel model = fragment.getViewModel();
                    // Records the school on the sign-up repository and stores its organization
                    // domain under ORG_DOMAIN before any browser page opens.
                    model.signUpRepository.selectedSchool = model.getSchool();
                    String organizationDomain = null;
                    School school1 = model.getSchool();
                    if (school1 != null) {
                        organizationDomain = school1.getOrganizationDomain();
                    }
                    final SharedPreferences sharedPrefs = EmailPreferences.INSTANCE.getPreferences();
                    sharedPrefs.edit().putString("ORG_DOMAIN", organizationDomain).apply();


                    // The school is read from the live data a second time. If it is null by now,
                    // no URI is built and the click ends without opening anything and without
                    // advancing.
                    School school2 = (School) fragment.getViewModel().getSchoolLiveData().getValue();
                    if (school2 != null) {
                        final String organizationName = school2.getOrganizationDomain();
                        final String entityName = school2.getName();
                        final String entityLogo = school2.getLogoUrl();
                        final String entityColor = school2.getEntityColor();
                        // A new state for each request, kept until the redirect brings it back with
                        // the code.
                        final String state = UUID.randomUUID().toString();
                        sharedPrefs.edit().putString("CONNECT_STATE", state).apply();
                        // Only the scheme and authority are copied from the base address. The path
                        // becomes sso, and the query carries an OpenID Connect authorization-code
                        // request, the stored state, and the school's domain, color, name and
                        // logo.
                        final Uri baseUri = Uri.parse("https://connect.jobs.example/");
                        final Uri.Builder uriBuilder = new Uri.Builder().scheme(baseUri.getScheme()).authority(baseUri.getAuthority());
                        uriBuilder.appendPath("sso");
                        uri = uriBuilder.appendQueryParameter("client_id", "YOUR_CLIENT_ID")
                                .appendQueryParameter("response_type", "code").appendQueryParameter
                                ("scope", "openid profile email urn:connect:example:organization")
                                .appendQueryParameter("redirect_uri", "companyapp://connect_signin")
                                .appendQueryParameter("state", state)
                                .appendQueryParameter("access_type", "offline")
                                .appendQueryParameter("organization_domain", organizationName)
                                .appendQueryParameter("entity_color", entityColor)
                                .appendQueryParameter("entity_name", entityName)
                                .appendQueryParameter("entity_logo", entityLogo).build();
                    } else {
                        uri = null;
                    }
                    // Open the SSO sign-in page in a custom tab
                    if (uri != null) {
                        Intent intent = (new Intent("android.intent.action.VIEW"));
                        // The custom tabs session extra is what marks the intent as a custom tab,
                        // so when it is absent a null binder is put under it through a Bundle.
                        if (((Intent) intent).hasExtra("android.support.customtabs.extra.SESSION") == false) {
                            Bundle bundle = new Bundle();
                            BundleCompatHelper.putBinder(bundle, "android.support.customtabs.extra.SESSION", null);
                            ((Intent) intent).putExtras(bundle);
                        }
                        ((Intent) intent).putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                        ((Intent) intent).putExtras(new Bundle());
                        ((Intent) intent).putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                        final Context ctx = fragment.requireContext();
                        intent.setData(uri);
                        Object lock = ContextCompatHelper.LOCK;
                        // Starts the page from the fragment's context with the URI as data and no
                        // options bundle. This path returns without calling onNextClicked.
                        ContextCompatHelper.Starter.startActivity(ctx, intent, null);
                        return;
                    }
                    return;
                }
                fragment.onNextClicked();
                return;
            }

            case 5: {
                final LocationCriteriaFragment fragment = (LocationCriteriaFragment) this.target;
                LocationCriteriaFragment.Companion companion = LocationCriteriaFragment.Companion;
                fragment.validateSelection();
                return;
            }

            // Pushes the picked level into the LanguageViewModel's levelLiveData only when a level
            // was picked. The sheet is dismissed either way, so closing it with no pick changes
            // nothing.
            case 6: {
                final BottomSheetLevelPicker sheet = (BottomSheetLevelPicker) this.target;
                int index = BottomSheetLevelPicker.NO_LEVEL_INDEX;
                LanguageLevel level = sheet.level;
                if (level != null) {
                    ((LanguageViewModel) sheet.viewModel.getValue()).levelLiveData.setValue(level);
                }

                sheet.dismiss();
                return;
            }

            // Leaves the filter screen by navigating up without setting any result, unlike kind
            // 10.
            case 9: {
                final FilterFragment fragment = (FilterFragment) this.target;
                FilterFragment.Companion companion = FilterFragment.Companion;
                NavigationHelper.navController(fragment).navigateUp();
                return;
            }

            case 10: {
                final SimpleListFilterSelectionFragment fragment = (SimpleListFilterSelectionFragment) this.target;
                int defaultValue = SimpleListFilterSelectionFragment.DEFAULT_INT;
                final SimpleListFilterSelectionViewModel vm = fragment.getSelectionViewModel();
                final String name = vm.finishEvent;
                // Starts FinishInteractionFlow on the default dispatcher under the view model's
                // finishEvent name.
                LaunchViewModel.launch(vm, vm.dispatchers.defaultDispatcher(), name, null, new FinishInteractionFlow(vm, null), 4, null);
                // Ask the filter screen to reload its job ads
                final Bundle bundle = StyleableAttributes.bundleOf(new KeyValuePair<>("com.zenterel.search.filter.FilterFragment::resultReloadJobAds", true));
                // The result is set before navigating up, so it is already pending for the filter
                // screen when that screen is shown again.
                StyleableAttributes.setFragmentResult(fragment, "com.zenterel.search.filter.FilterFragment::requestReloadJobAds", bundle);
                NavigationHelper.navController(fragment).navigateUp();
                return;
            }

            case 12: {
                final CoursesDialog dialog = (CoursesDialog) this.target;
                CoursesDialog.Companion companion = CoursesDialog.Companion;
                // The keyboard is hidden first, while the dialog is still showing, and then the
                // dialog is dismissed.
                AppHelpers.hideKeyboard(dialog);
                dialog.dismiss();
                return;
            }

            case 13: {
                final LocationListener listener = (LocationListener) this.target;
                LoadMoreViewHolder.Companion companion = LoadMoreViewHolder.Companion;
                listener.onSearchRequested();
                return;
            }

            case 14: {
                final CountryPickerFragment fragment = (CountryPickerFragment) this.target;
                CountryPickerFragment.Companion companion = CountryPickerFragment.Companion;
                AppHelpers.hideKeyboard(fragment);
                NavigationHelper.navController(fragment).navigateUp();
                return;
            }

            case 15: {
                final SchoolDialogFragment dialog = (SchoolDialogFragment) this.target;
                int position = SchoolDialogFragment.defaultPosition;
                CompanySearchBinding binding = dialog.binding;
                // Only clears the school search field and leaves the dialog open. binding must be
                // set here, because it is dereferenced without a check.
                Editable text = binding.searchInput.getText();
                if (text != null) {
                    text.clear();
                }

                return;
            }

            case 16: {
                final WebViewBottomSheet sheet = (WebViewBottomSheet) this.target;
                WebViewBottomSheet.Companion companion = WebViewBottomSheet.Companion;
                sheet.dialog.dismiss();
                return;
            }

            // Kinds 17 to 21 and default pass the target and the clicked view to a static method
            // of the matching type and add no logic of their own.
            case 17: {
                final l3_2 delegate = (l3_2) this.target;
                ic_2.b(delegate, v);
                return;
            }

            case 18: {
                final d5_2 delegate = (d5_2) this.target;
                kc_2.Q(delegate, v);
                return;
            }

            case 19: {
                final e5_2 delegate = (e5_2) this.target;
                pd_2.R(delegate, v);
                return;
            }

            case 20: {
                final q8_2 delegate = (q8_2) this.target;
                q8_2.O(delegate, v);
                return;
            }

            case 21: {
                final ta_2 delegate = (ta_2) this.target;
                ta_2.P(delegate, v);
                return;
            }

            // Also reached by any kind that has no case of its own; see the kind field.
            default: {
                final td_2 delegate = (td_2) this.target;
                td_2.m(delegate, v);
                return;
            }
        }
    }

    /**
     * Arguments come target first and then kind, the reverse of the field order.
     */
    public ActionClickListener(final Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
