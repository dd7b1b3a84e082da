/*
 * Shows the job application's request result on the apply bottom sheet. The sheet is held in the
 * field named kind and the branch number in the field named owner; only branch 2 is handled. A
 * failure shows a technical error and stops loading. A pending request hides the title and starts
 * loading. A success hides the title, stops loading and dismisses the sheet.
 */
package com.zenterel.jobdetails.addetailed.twoca.resume;

import android.view.View;

import androidx.lifecycle.Observer;

import app.api.Result;
import app.ui.binding3.ResumeCardBinding;
import com.zenterel.zenterel.R;

/**
 * The apply sheet's branch of app.events.list.DispatchObserver (kind 2), moved beside it: the application's result
 * shows the error, the loading state, or closes the sheet once sent.
 */
public final class DispatchObserver implements Observer<Object> {
    public final Object kind;
    public final int owner;

    public DispatchObserver(Object obj, int i) {
        this.owner = i;
        this.kind = obj;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.owner) {
            case 2:
                JobApplicationResumeUploadBottomsheet this$02 = (JobApplicationResumeUploadBottomsheet) this.kind;
                Result result3 = (Result) value;
                JobApplicationResumeUploadBottomsheet.Companion companion3 = JobApplicationResumeUploadBottomsheet.Companion;
                // Failure leaves the title's visibility as it is; only the other two results hide
                // it.
                if (result3 instanceof Result.Failure) {
                    String string2 = this$02.getString(R.string.technical_error_message);
                    this$02.showError(string2);
                    this$02.updateLoading(false);
                    return;
                } else if (result3 instanceof Result.Empty) {
                    ResumeCardBinding resumeCardBinding = this$02.getBinding();
                    View titleView = resumeCardBinding.titleView;
                    titleView.setVisibility(View.GONE);
                    this$02.updateLoading(true);
                    return;
                } else if (result3 instanceof Result.Success) {
                    ResumeCardBinding resumeCardBinding2 = this$02.getBinding();
                    View titleView2 = resumeCardBinding2.titleView;
                    titleView2.setVisibility(View.GONE);
                    this$02.updateLoading(false);
                    this$02.dismiss();
                    return;
                } else {
                    return;
                }
        }
    }
}
