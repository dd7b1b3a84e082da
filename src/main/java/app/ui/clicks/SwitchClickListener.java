/*
 * Serves many unrelated click sites through one View.OnClickListener, with kind choosing how
 * target and payload are cast and used. Most cases cast target to a callback or listener and hand
 * it the payload, or one field of it. Case 4 instead edits a text field and notifies a view model,
 * and case 6 also triggers haptic feedback on the clicked view. Kind 8, and any value not listed,
 * falls to the default branch, which passes target, payload and the view to f9_2.c. The
 * constructor must pair each kind with the types its case casts to, or the click throws
 * ClassCastException.
 */
package app.ui.clicks;

import android.text.Editable;
import android.view.View;

import app.analytics3.AnalyticsEvent;
import app.detail.CompanyDetails;
import app.detail.SectionItem;
import app.events.list.EventCardItem;
import app.jobdetail.holders.ContentHolder;
import app.jobdetail.holders.FollowButtonHolder;
import app.jobsearch.view.JobSearchCardViewHolder;
import app.jobsearch.view.JobSearchItem;
import app.jobsearch.view.JobSearchItemListener;
import tests.CompletedTestItem;

import applied.AppliedPostsAdapter;

import com.zenterel.core.entities.company.CompanyDetail;
import com.zenterel.profile.editing.EditProfileFragment;

import companyform.CompanyAdapter;

import filterselection.SimpleFilterListItem;
import filterselection.SimpleFilterListViewHolder;

import io.didomi.sdk.a9_2;
import io.didomi.sdk.f9_2;

import callbacks.CompanyClickListener;
import callbacks.UnaryCallback;

import jobposts.PostListItem;

import of.ProfileFormBinding;

import profile.listitems.ProfileFieldRedirectionViewHolder;

import search.companycategories.CompanyCategoriesAdapter;
import search.companycategories.CompanyCategoryItem;
import search.filter.StartDate;
import search.filter.beginning.DateFilterAdapter;

public final class SwitchClickListener implements View.OnClickListener {

    /**
     * Holds the item the click is about; its expected type depends on kind.
     */
    public final Object payload;
    /**
     * Holds the receiver of the click; it is cast differently in each case.
     */
    public final Object target;
    /**
     * Selects the switch case; it is fixed at construction, so one instance always takes the same
     * branch.
     */
    public final int kind;

    /**
     * Argument order is target, then payload, then kind, which differs from the order in which the
     * fields are declared.
     */
    public SwitchClickListener (Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick (View view) {
        // Some cases read a static field or companion only to load that class; the value is unused.
        switch (this.kind) {
            case 0: {
                UnaryCallback onItemCardClicked = (UnaryCallback) this.target;
                EventCardItem eventItem = (EventCardItem) this.payload;
                onItemCardClicked.invoke(eventItem);
                break;
            }
            case 1: {
                CompanyAdapter adapter = (CompanyAdapter) this.target;
                CompanyDetail companyDetail = (CompanyDetail) this.payload;
                int viewType = CompanyAdapter.CompanyViewHolder.viewType;
                // Reaches the listener through the adapter's field, so the adapter must already
                // hold a listener when the click happens.
                adapter.companyListener.onCompanyClick(companyDetail);
                break;
            }
            case 2: {
                CompanyClickListener companyClickListener = (CompanyClickListener) this.target;
                CompanyDetails companyDetails = (CompanyDetails) this.payload;
                FollowButtonHolder.Companion companion = FollowButtonHolder.Companion;
                // Sends id, name and slug separately, plus a fixed click source, so analytics
                // always records the job ad logo as the origin.
                companyClickListener.onCompanyClicked(
                    companyDetails.companyId,
                    companyDetails.companyName,
                    companyDetails.companySlug,
                    AnalyticsEvent.CompanyClick.ClickSource.JOB_AD_COMPANY_LOGO
                );
                break;
            }
            case 3: {
                UnaryCallback onJobStickyApplyClicked = (UnaryCallback) this.target;
                SectionItem stickyApply = (SectionItem) this.payload;
                ContentHolder.Companion companion = ContentHolder.Companion;
                onJobStickyApplyClicked.invoke(stickyApply);
                break;
            }
            case 4: {
                ProfileFormBinding binding = (ProfileFormBinding) this.target;
                EditProfileFragment fragment = (EditProfileFragment) this.payload;
                EditProfileFragment.Companion companion = EditProfileFragment.Companion;
                Editable text = binding.inputField.getText();
                // When the field has no Editable, nothing is cleared and the view model is not
                // told.
                if (text != null) {
                    text.clear();
                    // Runs after clear, so the view model receives the field's cleared content
                    // rather than what was typed.
                    fragment.getViewModel().onQueryChanged(text.toString());
                }
                break;
            }
            case 5: {
                UnaryCallback onTestClicked = (UnaryCallback) this.target;
                CompletedTestItem test = (CompletedTestItem) this.payload;
                ProfileFieldRedirectionViewHolder.Companion companion = ProfileFieldRedirectionViewHolder.Companion;
                onTestClicked.invoke(test);
                break;
            }
            case 6: {
                JobSearchItemListener clickListener = (JobSearchItemListener) this.target;
                JobSearchItem job = (JobSearchItem) this.payload;
                int viewType = JobSearchCardViewHolder.viewType;
                // Only the job id is handed on, not the whole item; the feedback follows the
                // listener call.
                clickListener.onJobClicked(job.jobId);
                view.performHapticFeedback(1);
                break;
            }
            case 7: {
                DateFilterAdapter.OnItemClickListener clickListener = (DateFilterAdapter.OnItemClickListener) this.target;
                StartDate startDate = (StartDate) this.payload;
                int viewType = DateFilterAdapter.CardViewHolder.viewType;
                // Here the payload goes to a named listener method rather than a generic callback.
                clickListener.onStartDateClicked(startDate);
                break;
            }
            case 9: {
                UnaryCallback onItemClicked = (UnaryCallback) this.target;
                SimpleFilterListItem item = (SimpleFilterListItem) this.payload;
                SimpleFilterListViewHolder.Companion companion = SimpleFilterListViewHolder.Companion;
                onItemClicked.invoke(item);
                break;
            }
            case 10: {
                UnaryCallback onPostClicked = (UnaryCallback) this.target;
                PostListItem.BaseJobItem item = (PostListItem.BaseJobItem) this.payload;
                int viewType = AppliedPostsAdapter.ViewHolders.PostViewHolder.viewType;
                onPostClicked.invoke(item);
                break;
            }
            // Catches kind 8 and any unlisted value, so a wrong kind ends up in this call instead
            // of failing the switch.
            default: {
                f9_2.c((f9_2) this.target, (a9_2) this.payload, view);
            }
        }
    }
}
