/*
 * One click listener class shared by many screens. The constructor stores a target, a payload and
 * a kind. onClick casts target and payload to the types that kind expects before acting. Most
 * kinds hand the payload's data to a callback or row listener. Others update an adapter's
 * selection, clear a text field, open a level picker or flip a stored Boolean. Each branch
 * null-checks its inputs through Intrinsics, which throws a NullPointerException on null. A target
 * or payload of the wrong type fails with a ClassCastException only when the view is clicked.
 */
package app.click;

import android.content.ComponentName;
import android.content.Context;
import android.text.Editable;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.m_2;

import app.analytics.TrackContentInfo;
import app.analytics.TrackEvent;
import app.analytics3.AnalyticsEvent;
import app.analytics3.BaseEvent;
import app.analytics4.AnalyticsTracker;
import webview.compat.SharedState;
import app.contract.category.ContractCategory;
import contractfilter.ContractCategoryAdapter;
import app.core.ReviewFlowCallback;
import app.criteria.beginning.BeginningCriteriaAdapter;
import profile.criteria.categories.CategoriesAdapter;
import app.detail.CompanyDetails;
import app.detail.DescriptionError;
import app.functions.CompanyClickCallback;
import app.functions.FollowCompanyCallback;
import kotlin.jvm.functions.Function1;
import app.jobdetail.holders.DescriptionHolder;
import app.jobdetail.holders.FollowButtonHolder;
import app.jobsearch.view.JobSearchCardViewHolder;
import app.jobsearch.view.JobSearchItem;
import app.jobsearch.view.JobSearchItemListener;
import app.profile.language.AddLanguageFragmentDirections;
import app.legal.ContentUtils;
import app.search.location.LocationAdapter;
import app.navigation.NavigationHandle;
import onboarding.profile.CompleteProfileAdapter;
import app.profile.LocationWithResults;
import app.profile.PositionCategory;
import app.profile.contract.ContractTypeAdapter;
import of.ProfileFormBinding;
import of.ViewAppliedJobBinding;
import app.rank.RankAppBinding;
import app.rank.ui.MailFeedbackDialog;
import app.rank.ui.RankAppDialog;
import app.rank.ui.SharedPrefsStore;
import app.review.ReviewRequestTask;
import app.review.ReviewServiceClient;
import kotlin.jvm.internal.Intrinsics;
import app.state.ValueRef;
import app.system.ComponentUtils;
import app.tasks.CompletionListener;
import app.tasks.PendingTask;
import app.tasks.TaskExecutor;
import app.tasks.TaskExecutors;
import app.toggle.ToggleListener;
import app.toggle.ToggleView;
import app.ui.binding3.CoordinatorBinding;
import app.util.AppHelpers;

import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.zenterel.analytics.events.ContentType;
import com.zenterel.core.entities.profile.ContractType;
import com.zenterel.core.entities.profile.LanguageLevel;
import com.zenterel.jobdetails.addetailed.twoca.simplifiedapply.SimplifiedApplicationFragment;
import com.zenterel.profile.criteria.jobalert.JobAlertShortlistSubscriptionFragment;
import com.zenterel.profile.editing.EditProfileFragment;
import com.zenterel.profile.languages.AddLanguageFragment;

import java.util.Objects;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Receiver of the click: a callback, listener, adapter, binding or value holder, depending on
     * kind.
     */
    public final Object target;
    /**
     * Data tied to the clicked row or screen, such as a job, location, category or fragment. Its
     * type also depends on kind.
     */
    public final Object payload;
    public final int kind;

    @Override
    public final void onClick(View view) {
        // Kinds 1 to 12 have their own branches. Kind 0 and every other value, negative ones
        // included, fall through to the toggle branch at the end.
        switch (kind) {
            case 1:
                CompanyClickCallback companyCallback = (CompanyClickCallback) target;
                CompanyDetails details = (CompanyDetails) payload;
                FollowButtonHolder.Companion followButtonHolderCompanion = FollowButtonHolder.Companion;
                Intrinsics.checkNotNullParameter(companyCallback, "$onCompanyClicked");
                Intrinsics.checkNotNullParameter(details, "$companyDetails");
                // Opens the company page with its URL, owner type and id, tagged with the job ad's
                // company-page call-to-action section.
                companyCallback.onCompanyClicked(details.companyUrl, details.contentOwnerType, details.companyId, AnalyticsEvent.CompanyPageClicked.CompanyPageSection.JOB_AD_COMPANY_PAGE_CTA);
                return;
            case 2:
                FollowCompanyCallback reloadCallback = (FollowCompanyCallback) target;
                DescriptionError description = (DescriptionError) payload;
                DescriptionHolder.Companion companion2 = DescriptionHolder.Companion;
                Intrinsics.checkNotNullParameter(reloadCallback, "$onDescriptionReload");
                Intrinsics.checkNotNullParameter(description, "$description");
                // Asks the callback to reload the description, passing the job id and its matched
                // criteria.
                reloadCallback.invoke(description.jobId, description.matchedCriteria);
                return;
            case 3:
                var adapter = (BeginningCriteriaAdapter) (Object) target;
                var holder = (BeginningCriteriaAdapter.BeginningItemViewHolder) (Object) payload;
                int defaultPosition = BeginningCriteriaAdapter.BeginningItemViewHolder.defaultPosition;
                Intrinsics.checkNotNullParameter((Object) adapter, "this$0");
                Intrinsics.checkNotNullParameter((Object) holder, "this$1");
                // Reads the holder's position at click time rather than at bind time, then stores
                // it as the adapter's selected position. If RecyclerView cannot tell the position
                // while updates are pending, it reports NO_POSITION, and that value is stored as
                // is.
                int adapterPosition = holder.getAdapterPosition();
                adapter.selectedPosition.set(BeginningCriteriaAdapter.PROPERTIES[0], adapterPosition);
                // Rebinds every row, so both the previously selected row and the newly selected
                // row redraw.
                adapter.notifyDataSetChanged();
                return;
            case 4:
                // Kinds 4, 5, 9, 10, 11 and 12 each forward the clicked row's data to a row click
                // listener. Kind 9 passes only the item's type, and kind 10 passes only the job
                // id.
                CategoriesAdapter.OnItemClickListener onItemClickListener = (CategoriesAdapter.OnItemClickListener) target;
                PositionCategory positionType = (PositionCategory) payload;
                int defaultCode = CategoriesAdapter.CategoryViewHolder.defaultCode;
                Intrinsics.checkNotNullParameter(onItemClickListener, "$clickListener");
                Intrinsics.checkNotNullParameter(positionType, "$positionType");
                onItemClickListener.onItemClicked(positionType);
                return;
            case 5:
                var onContractTypeClickListener = (ContractTypeAdapter.OnContractTypeClickListener) target;
                var contractType = (ContractType) payload;
                int contractViewType = ContractTypeAdapter.ContractTypeViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(onContractTypeClickListener, "$clickListener");
                Intrinsics.checkNotNullParameter(contractType, "$contractType");
                onContractTypeClickListener.onContractTypeClick(contractType);
                return;
            case 6:
                Function1 function1 = (Function1) target;
                JobAlertShortlistSubscriptionFragment jobAlertShortlistSubscriptionFragment = (JobAlertShortlistSubscriptionFragment) payload;
                JobAlertShortlistSubscriptionFragment.Companion companion3 = JobAlertShortlistSubscriptionFragment.Companion;
                Intrinsics.checkNotNullParameter(function1, "$onSwitch");
                Intrinsics.checkNotNullParameter(jobAlertShortlistSubscriptionFragment, "this$0");
                // Reads the switch's checked state at click time and passes it, boxed as a
                // Boolean, to the onSwitch function.
                function1.invoke(Boolean.valueOf(((SwitchMaterial) jobAlertShortlistSubscriptionFragment.getSwitchShortlisted().switchView).isChecked()));
                return;
            case 7:
                ProfileFormBinding formBinding = (ProfileFormBinding) target;
                EditProfileFragment editFragment = (EditProfileFragment) payload;
                EditProfileFragment.Companion companion4 = EditProfileFragment.Companion;
                Intrinsics.checkNotNullParameter(formBinding, "$this_with");
                Intrinsics.checkNotNullParameter(editFragment, "this$0");
                // The text is cleared in place, so after clear() the Editable holds no characters
                // and onTextChanged receives an empty string. A null Editable skips both steps.
                Editable text2 = formBinding.textInput.getText();
                if (text2 != null) {
                    text2.clear();
                    editFragment.getViewModel().onTextChanged(text2.toString());
                    return;
                }
                return;
            case 8:
                var languageBinding = (ViewAppliedJobBinding) (Object) target;
                var languageFragment = (AddLanguageFragment) (Object) payload;
                int initialIndex = AddLanguageFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(languageBinding, "$this_with");
                Intrinsics.checkNotNullParameter(languageFragment, "this$0");
                ConstraintLayout constraintLayout = (ConstraintLayout) languageBinding.cardView;
                // Focus moves to the card before anything else. If the fragment is no longer
                // attached to an activity, the click stops here.
                constraintLayout.requestFocus();
                if (languageFragment.getActivity() == null) {
                    return;
                }
                NavigationHandle sharedViewModel = AppHelpers.getSharedViewModel(languageFragment);
                AddLanguageFragmentDirections.Companion companion5 = AddLanguageFragmentDirections.Companion;
                // Passes the selected level's enum name to the picker destination, or null when no
                // level is selected.
                var selectedLevel = languageFragment.getViewModel().getSelectedLevel();
                LanguageLevel languageLevel = (LanguageLevel) selectedLevel.d();
                String name = languageLevel == null ? null : languageLevel.name();
                Objects.requireNonNull(companion5);
                sharedViewModel.navigateWithDirections(new AddLanguageFragmentDirections.ActionToBottomSheetLevelPicker(name));
                return;
            case 9:
                CompleteProfileAdapter.OnItemClickListener clickListener = (CompleteProfileAdapter.OnItemClickListener) target;
                CompleteProfileAdapter.CompleteProfileItem data = (CompleteProfileAdapter.CompleteProfileItem) payload;
                int code = CompleteProfileAdapter.CompleteProfileViewHolder.defaultViewType;
                Intrinsics.checkNotNullParameter(clickListener, "$clickListener");
                Intrinsics.checkNotNullParameter(data, "$data");
                clickListener.onItemClick(data.type);
                return;
            case 10:
                var jobSearchItemListener = (JobSearchItemListener) target;
                var jobSearchItem = (JobSearchItem) payload;
                int jobViewType = JobSearchCardViewHolder.TYPE_JOB;
                Intrinsics.checkNotNullParameter(jobSearchItemListener, "$clickListener");
                Intrinsics.checkNotNullParameter(jobSearchItem, "$job");
                jobSearchItemListener.onOpenJob(jobSearchItem.id);
                return;
            case 11:
                var onCategoryClickListener = (ContractCategoryAdapter.OnCategoryClickListener) target;
                var data2 = (ContractCategory) payload;
                var viewType = ContractCategoryAdapter.ContractCategoryViewHolder.viewType;
                Intrinsics.checkNotNullParameter(onCategoryClickListener, "$clickListener");
                Intrinsics.checkNotNullParameter(data2, "$data");
                onCategoryClickListener.onCategoryClick(data2);
                return;
            case 12:
                LocationAdapter.OnLocationClickListener onLocationClickListener = (LocationAdapter.OnLocationClickListener) target;
                LocationWithResults locationWithResults = (LocationWithResults) payload;
                int locationCode = LocationAdapter.LocationViewHolder.defaultCode;
                Intrinsics.checkNotNullParameter(onLocationClickListener, "$clickListener");
                Intrinsics.checkNotNullParameter(locationWithResults, "$location");
                onLocationClickListener.onLocationClick(locationWithResults);
                return;
            default:
                // Here target is a mutable ValueRef holding a Boolean, and payload is the
                // ToggleView to notify.
                ValueRef toggleState = (ValueRef) (Object) target;
                ToggleListener toggle = (ToggleView) (Object) payload;
                // Flips the stored Boolean and reports the new value. For example, true becomes
                // false and onToggle(false) is called. A null value is left as it is and nothing
                // is reported.
                Boolean current = (Boolean) toggleState.value;
                if (current != null) {
                    boolean toggled = !current.booleanValue();
                    // The new value is stored before notifying, so a listener that reads
                    // toggleState already sees it.
                    toggleState.value = toggled;
                    toggle.onToggle(toggled);
                    return;
                }
                return;
        }
    }

    /**
     * Arguments are stored without checks. Type and null checks happen only when a click arrives,
     * in the branch chosen by kind.
     */
    public ClickHandler(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
