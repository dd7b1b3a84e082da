/*
 * Handles clicks on the saved job card. Every kind runs the same default branch. That branch casts
 * the three fields to the card binding, the job item listener and the job, and gives key-press
 * haptic feedback. It then clears the save icon's selected state and reports an apply click with
 * the job's id.
 */
package app.ui.savedjobs;

import android.view.HapticFeedbackConstants;
import android.view.View;

import app.feed.items.JobItem;
import app.feed.items.JobItemListener;
import app.ui.binding.JobCardItemBinding;

/**
 * The saved job card's case of app.savedjob.ui.MultiClickListener (every kind but the year picker's 0), beside
 * SavedJobsHelper, whose card it serves.
 */
public final class MultiClickListener implements View.OnClickListener {

    /**
     * Read by the switch, but every value falls into the default branch.
     */
    public final int kind;

    public final Object host;

    public final Object extra;

    public final Object payload;

    public MultiClickListener(Object host, Object extra, Object payload, int kind) {
        this.kind = kind;
        this.host = host;
        this.extra = extra;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                // The casts follow the constructor order: host is the binding, extra is the
                // listener and payload is the job. If the objects come in another order, the casts
                // throw ClassCastException.
                JobCardItemBinding jobCardItemBinding = (JobCardItemBinding) this.host;
                JobItemListener jobItemListener = (JobItemListener) this.extra;
                JobItem jobItem = (JobItem) this.payload;
                SavedJobsHelper.SavedJobsHelperCompanion savedJobsHelperCompanion = SavedJobsHelper.SavedJobsHelperCompanion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jobCardItemBinding, "$this_initSavedJob");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jobItemListener, "$clickListener");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(jobItem, "$job");
                // The save icon is deselected before the apply click is reported for this job's
                // id.
                view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                jobCardItemBinding.saveIcon.setSelected(false);
                // The id is read from the job when the click happens, and it is read after the
                // icon is already deselected.
                jobItemListener.onApplyClick(jobItem.getId());
                return;
        }
    }
}
