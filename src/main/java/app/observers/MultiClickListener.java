/*
 * Dispatches a click to one of six actions chosen by kind. Target is cast to a callback or owner,
 * and payload to the item that action needs. Most branches take one or more values from the
 * payload and pass them to the captured callback: a company header's URL, owner type and id, a
 * profile picture URL, a school, or a job id. The profile branch tolerates missing listeners. Kind
 * 7 and every unlisted kind forward both values plus the clicked view to static handlers.
 */
package app.observers;

import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;

import kotlin.Pair;
import kotlin.Unit;

import collections.CollectionUtils;

import com.zenterel.analytics.events.ContentOwnerType;
import com.zenterel.analytics.events.ContentType;
import com.zenterel.core.entities.School;
import com.zenterel.login.signup.school.SchoolChoiceFragment;
import com.zenterel.search.SearchFragment;

import dates.ParsedDate;

import datetime.DateTimeValue;

import app.event.EventDetailed;

import formatting.EventFormatter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import app.jobdetail.holders.JobDetailRowHolder;

import kotlin.jvm.internal.Intrinsics;

import io.didomi.sdk.d9;
import io.didomi.sdk.oc_2;
import io.didomi.sdk.qc_2;
import io.didomi.sdk.z8_2;

import java.util.Map;

import app.ui.JobCardViewData;

import app.detail.Header;

import kotlin.NoWhenBranchMatchedException;

import listitems.ProfileHeaderListeners;
import profile.listitems.ProfileHeaderViewHolder;

import profiledata.ProfileHeaderItem;

import schoolbinding.FragmentSchoolChoiceBinding;

import ui.schoolchoice.SchoolChoiceLambda;

import app.school.dialog.SchoolDialogFragment;
import app.school.dialog.SchoolSelectionListener;
import app.school.dialog.SchoolViewHolder;

import searchui.SearchBinding;

import trackers.AnalyticsTracker;

import app.analytics.TrackContentInfo;
import app.analytics.TrackEvent;

import uianalytics.AnalyticsDispatcher;

import app.analytics3.AnalyticsEvent;
import app.analytics3.UiEvent;

import app.util.AppHelpers;
import util.DateFormats;

/**
 * Shared click listener with two captured values; {@code kind} selects the action.
 */
public final class MultiClickListener implements View.OnClickListener {

    /**
     * Cases 1, 3, 5, 6 and 7 are handled explicitly. Any other value, including 2 and 4, takes the
     * default branch and its casts.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * No check matches kind to the types of target and payload, so a wrong pairing surfaces as a
     * ClassCastException only when the view is clicked.
     */
    public MultiClickListener(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 1: {
                Function4 onCompanyClicked = (Function4) target;
                Header item = (Header) payload;
                JobDetailRowHolder.Companion companion = JobDetailRowHolder.Companion;
                // Both checks throw a NullPointerException on a null captured value, before the
                // callback is reached.
                Intrinsics.checkNotNullParameter(onCompanyClicked, "$onCompanyClicked");
                Intrinsics.checkNotNullParameter(item, "$item");
                // The callback gets four arguments: the company URL, the owner type, the company
                // id, and the JOB_AD_HEADER section, which tags the click as coming from the job
                // ad header.
                onCompanyClicked.invoke(item.companyUrl, item.contentOwnerType, item.companyId, AnalyticsEvent.CompanyPageClicked.CompanyPageSection.JOB_AD_HEADER);
                break;
            }
            case 3: {
                ProfileHeaderListeners listeners = (ProfileHeaderListeners) target;
                ProfileHeaderItem item = (ProfileHeaderItem) payload;
                ProfileHeaderViewHolder.ProfileHeaderViewHolderFactory profileHeaderViewHolderFactory = ProfileHeaderViewHolder.Companion;
                // Only the item is checked. A null listeners object or a null onItemClick makes
                // the click a silent no-op instead of an error.
                Intrinsics.checkNotNullParameter(item, "$item");
                if (listeners != null) {
                    Function1<String, Unit> function1 = listeners.onItemClick;
                    if (function1 != null) {
                        // Only the picture URL is passed on, not the whole header item.
                        function1.invoke(item.profilePictureUrl);
                    }
                }
                break;
            }
            case 5: {
                SchoolSelectionListener clickListener = (SchoolSelectionListener) target;
                School school = (School) payload;
                int defaultValue = SchoolViewHolder.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(clickListener, "$clickListener");
                Intrinsics.checkNotNullParameter(school, "$school");
                // The whole School object goes to the listener, so the receiver sees every field
                // of the chosen entry.
                clickListener.onSchoolSelected(school);
                break;
            }
            case 6: {
                Function1 onCardClicked = (Function1) target;
                JobCardViewData job = (JobCardViewData) payload;
                Intrinsics.checkNotNullParameter(onCardClicked, "$onCardClicked");
                Intrinsics.checkNotNullParameter(job, "$job");
                // Only the job id reaches the callback, not the rest of the card data.
                onCardClicked.invoke(job.jobId);
                break;
            }
            case 7:
                // The clicked view is forwarded along with both captured values.
                d9.c((z8_2) target, (d9) payload, view);
                break;
            default:
                // Reached by every kind without its own case, so target must be a qc_2 and payload
                // an oc_2.b_2, or the cast throws.
                qc_2.h((qc_2) target, (oc_2.b_2) payload, view);
                break;
        }
    }
}
