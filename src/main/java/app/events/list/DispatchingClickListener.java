/*
 * Routes clicks from many screens through one listener class. The int kind, fixed at construction,
 * picks a case. That case casts target to the one type it expects and runs that screen's action,
 * such as dismissing a sheet, tracking and resending a mail, opening a picker or posting a result.
 * Kinds 23 to 25 and every other value with no case of its own pass target and the clicked view to
 * a static handler. The target must be of the type that kind's case casts to, or the cast throws
 * ClassCastException.
 */
package app.events.list;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.g0_2;

import app.analytics.TrackEvent;

import app.util.b1_2;

import app.criteria.beginning.BeginningCriteriaBottomSheet;

import binding.BeginningCriteriaBinding;

import profile.criteria.categories.CategoriesCriteriaViewModel;
import profile.criteria.categories.CriteriaCategoryData;
import profile.criteria.categories.UpdateTorvaVoCoroutine;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zenterel.experience.datedialog.YearMonthPickerDialogFragment;
import com.zenterel.experience.form.companies.BottomSheetCompaniesFragment;
import com.zenterel.jobdetails.addetailed.DetailedAdItemFragment;
import com.zenterel.jobdetails.addetailed.ExpiredJobFragment;
import com.zenterel.jobdetails.addetailed.twoca.resume.JobApplicationResumeUploadBottomsheet;
import com.zenterel.zenterel.R;
import com.zenterel.login.mail_validation.MailValidationFragment;
import com.zenterel.login.signin.SignInFragment;
import com.zenterel.profile.criteria.beginning.BeginningCriteriaFragment;
import com.zenterel.profile.criteria.categories.CategoriesCriteriaFragment;
import com.zenterel.profile.criteria.contract.ContractCriteriaFragment;
import com.zenterel.profile.languages.LanguageListFragment;
import com.zenterel.profile.parameters.SettingsFragment;
import com.zenterel.profile.userpicture.BottomSheetUserPictureFragment;
import com.zenterel.resume.CurrentResumeFragment;
import com.zenterel.sharedcomponents.coursedialog_simple_selection.SimpleCourseDialog;

import app.deeplink2.LaunchViewModel;

import search.companycategories.CompanyCategoryItem;

import company.picker.CompanyPickerSheet;

import app.profile.contract.ContractViewModel;
import app.profile.contract.UploadContractCriteriaJob;

import app.analytics3.BaseEvent;
import app.analytics3.OnboardingEvent;

import app.util4.CollectionExtensionsKt;

import app.rank.ui.MailFeedbackDialog;

import io.didomi.sdk.k1_2;
import io.didomi.sdk.mg_2;
import io.didomi.sdk.pa_2;
import io.didomi.sdk.rb_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.bottomsheet.ApplyJobCoroutine;
import app.bottomsheet.JobAdViewModel;

import app.profile.language.LanguagePickerSheet;

import listitems.ResumeCardItem;
import profile.listitems.ResumeCardViewHolder;

import app.login.mailvalidation.MailValidationViewModel;
import app.login.mailvalidation.SendConfirmationMailSuspend;

import places.LocationBottomSheetFragment;

import app.profile.CompanyCategory;
import app.profile.Profile;

import resume.BaseResumeFragment;
import app.resume.DeleteResumeCoroutine;
import app.resume.ResumeViewModel;

import app.api.OneTimeValue;
import app.api.Result;

import text.format.MessageNode;

import tracking.AnalyticsTracker;

import app.util2.AppUtils;

public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * Selects the switch case; values without a case of their own, such as 4 or 26, reach the
     * default branch.
     */
    public final int kind;
    /**
     * The receiver of the action: a fragment, a callback or a list item, depending on kind.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {

        // In most cases checkNotNullParameter throws if target is null. Case 14 instead treats
        // null as "do nothing".
        switch (kind) {
            case 1:
                DialogFragment host1 = (YearMonthPickerDialogFragment) target;
                YearMonthPickerDialogFragment.Companion companion1 = YearMonthPickerDialogFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host1, "this$0");
                host1.dismiss();
                return;
            // Cases 2, 12, 21 and 22 share one sequence: b1_2.T runs on the sheet before dismiss,
            // in that order.
            case 2:
                BottomSheetDialogFragment host2 = (BottomSheetCompaniesFragment) target;
                int initialValue = BottomSheetCompaniesFragment.INITIAL_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host2, "this$0");
                b1_2.T(host2);
                host2.dismiss();
                return;
            case 3:
                DetailedAdItemFragment host3 = (DetailedAdItemFragment) target;
                DetailedAdItemFragment.Companion companion3 = DetailedAdItemFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host3, "this$0");
                host3.onActionClicked();
                return;
            // The target here is a callback, not a fragment. It is invoked with no arguments and
            // never receives the view.
            case 6:
                nj.a_2 clickListener = (nj.a_2) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(clickListener, "$clickListener");
                clickListener.invoke();
                return;
            // The resend is recorded twice, once on the view model's analytics and once on its
            // tracking, before the mail is sent. A failure in sending therefore does not undo
            // either record.
            case 7:
                MailValidationFragment host7 = (MailValidationFragment) target;
                MailValidationFragment.Companion companion7 = MailValidationFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host7, "this$0");
                MailValidationViewModel viewModel7 = host7.getViewModel();
                viewModel7.analytics.track(OnboardingEvent.ResendValidationLinkEvent.INSTANCE);
                AnalyticsTracker tracking7 = viewModel7.tracking;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TrackEvent.Companion, "<this>");
                // The event name "mobile_validation_link_resend" and the screen
                // "email_validation_needed" go through the TrackEvent constructor. The trailing 12
                // is passed as it stands.
                tracking7.trackEvent(new TrackEvent("mobile_validation_link_resend", "email_validation_needed", null, 12));
                MailValidationViewModel viewModel72 = host7.getViewModel();
                // SendConfirmationMailSuspend is started through aj.n.c0 with the view model's
                // confirmationExceptionHandler, so errors from the send are routed to that
                // handler.
                aj.n.c0(b1_2.P(viewModel72), viewModel72.confirmationExceptionHandler, 0, new SendConfirmationMailSuspend(viewModel72, null), 2);
                return;
            case 8:
                SignInFragment host8 = (SignInFragment) target;
                SignInFragment.Companion companion8 = SignInFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host8, "this$0");
                b1_2.T(host8);
                return;
            case 9:
                BeginningCriteriaFragment host9 = (BeginningCriteriaFragment) target;
                BeginningCriteriaFragment.Companion companion9 = BeginningCriteriaFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host9, "this$0");
                // checkNotNull throws if the fragment's binding has already been cleared, so this
                // case needs the view to still exist.
                BeginningCriteriaBinding binding9 = host9.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(binding9);
                aj.g_2.y(binding9.titleText);
                List availableDates = host9.availableDates;
                // A null availableDates means that property was never set. The click then ends
                // with an UninitializedPropertyAccessException rather than opening an empty sheet.
                if (availableDates == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("availableDates");
                    throw null;
                }
                // The dates are copied into an ArrayList because Bundle.putStringArrayList accepts
                // only that type. Later changes to availableDates do not reach the sheet.
                ArrayList list9 = new ArrayList<>(availableDates);
                String selectedDate = host9.selectedDate;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectedDate, "selectedDate");
                BeginningCriteriaBottomSheet sheet = new BeginningCriteriaBottomSheet();
                Bundle bundle = new Bundle();
                // The sheet receives its arguments under the keys "dates" and "selectedDate"; a
                // null selectedDate has already thrown above.
                bundle.putStringArrayList("dates", list9);
                bundle.putString("selectedDate", selectedDate);
                sheet.setArguments(bundle);
                // The sheet is shown on the activity's fragment manager, not the fragment's child
                // manager, under the tag "BottomSheetBeginningFragment".
                sheet.show(host9.requireActivity().getSupportFragmentManager(), "BottomSheetBeginningFragment");
                return;
            case 12:
                BottomSheetDialogFragment host12 = (LanguagePickerSheet) target;
                LanguagePickerSheet.Companion companion12 = LanguagePickerSheet.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host12, "this$0");
                b1_2.T(host12);
                host12.dismiss();
                return;
            case 13:
                LanguageListFragment host13 = (LanguageListFragment) target;
                int requestNone = LanguageListFragment.REQUEST_NONE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host13, "this$0");
                // The editor is opened with null as its argument.
                host13.openLanguageEditor(null);
                return;
            case 14:
                ResumeCardItem item14 = (ResumeCardItem) target;
                ResumeCardViewHolder.Companion companion14 = ResumeCardViewHolder.Companion;
                // This case has no null check that throws. A null item or a null onCheckedChanged
                // makes the click do nothing; otherwise the callback receives false.
                if (item14 != null) {
                    nj.l_2<Boolean, aj.w_2> onCheckedChanged = item14.onCheckedChanged;
                    if (onCheckedChanged != null) {
                        onCheckedChanged.invoke(Boolean.FALSE);
                    }
                }
                return;
            case 16:
                BottomSheetUserPictureFragment host16 = (BottomSheetUserPictureFragment) target;
                BottomSheetUserPictureFragment.Companion companion16 = BottomSheetUserPictureFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host16, "this$0");
                // The result goes to the activity's fragment manager under the request key
                // "requestProfilePicture", with "profilePictureActionResult" set to "EDIT". It is
                // sent before dismiss.
                host16.requireActivity().getSupportFragmentManager().i0("requestProfilePicture", on.a_2.b(new aj.i_2<>("profilePictureActionResult", "EDIT")));
                host16.dismiss();
                return;
            case 17:
                BaseResumeFragment host17 = (CurrentResumeFragment) target;
                CurrentResumeFragment.Companion companion17 = CurrentResumeFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host17, "this$0");
                ResumeViewModel viewModel17 = host17.getViewModel();
                // Deletion starts straight from the click through LaunchViewModel.launch, with
                // deleteResumeAction and resumeErrorHandler; this case asks for no confirmation.
                LaunchViewModel.launch(viewModel17, null, viewModel17.deleteResumeAction, viewModel17.resumeErrorHandler, new DeleteResumeCoroutine(viewModel17, null), 1, null);
                return;
            case 18:
                CompanyPickerSheet host18 = (CompanyPickerSheet) target;
                CompanyPickerSheet.Companion companion18 = CompanyPickerSheet.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host18, "this$0");
                CompanyCategory companyCategory = host18.companyCategory;
                // A result is sent only when a category is set. It carries a CompanyCategoryItem
                // of that category and selectedList under "companyCategoryResult", on request key
                // "requestCompanyCategory".
                if (companyCategory != null) {
                    aj.i_2[] pairs = new aj.i_2[1];
                    ArrayList selectedList = host18.selectedList;
                    CompanyCategoryItem item = new CompanyCategoryItem(companyCategory, selectedList);
                    pairs[0] = new aj.i_2<>("companyCategoryResult", item);
                    on.a_2.o(host18, "requestCompanyCategory", on.a_2.b(pairs));
                }
                // The sheet is dismissed whether or not a result was sent.
                host18.dismiss();
                return;
            case 21:
                BottomSheetDialogFragment host21 = (SimpleCourseDialog) target;
                SimpleCourseDialog.Companion companion21 = SimpleCourseDialog.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host21, "this$0");
                b1_2.T(host21);
                host21.dismiss();
                return;
            case 22:
                BottomSheetDialogFragment host22 = (LocationBottomSheetFragment) target;
                int initialValue22 = LocationBottomSheetFragment.INITIAL_VALUE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host22, "this$0");
                b1_2.T(host22);
                host22.dismiss();
                return;
            // These three kinds and the default hand the clicked view to the target's own static
            // handler instead of acting here.
            case 23:
                k1_2.P((k1_2) target, view);
                return;
            case 24:
                mg_2.N((mg_2) target, view);
                return;
            case 25:
                pa_2.N((pa_2) target, view);
                return;
            default:
                rb_2.O((rb_2) target, view);
                return;
        }

    }

    /**
     * The parameters come in the order target, then kind, the reverse of the field order.
     */
    public DispatchingClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
