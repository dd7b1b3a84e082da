/*
 * Sends the job application when the apply sheet's confirm button is clicked. For kind 5, the one
 * kind handled, it takes the sheet's upload view model and launches a job on that model's default
 * context, and the job runs the application coroutine.
 */
package com.zenterel.jobdetails.addetailed.twoca.resume;

import android.view.View;

import app.bottomsheet.ApplyJobCoroutineKt;
import app.bottomsheet.JobAdViewModel;

import java.util.Objects;

/**
 * The apply sheet's branch of app.events.list.DispatchingClickListener (kind 5), moved beside it: confirm sends the
 * application.
 */
public final class DispatchingClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DispatchingClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 5:
                JobApplicationResumeUploadBottomsheet host5 = (JobApplicationResumeUploadBottomsheet) target;
                JobApplicationResumeUploadBottomsheet.Companion companion5 = JobApplicationResumeUploadBottomsheet.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host5, "this$0");
                JobAdViewModel viewModel5 = host5.getUploadViewModel();
                // A missing view model throws NullPointerException here, before anything is
                // launched.
                Objects.requireNonNull(viewModel5);
                // The block ignores its scope and runs applyJobCoroutine on the view model with
                // the continuation it is given. The default job title and a null third argument go
                // to launchJob unchanged.
                viewModel5.launchJob(viewModel5.getContextProvider().defaultContext(), viewModel5.getDefaultJobTitle(), null, (scope, continuation) -> ApplyJobCoroutineKt.applyJobCoroutine(viewModel5, continuation));
                return;
        }
    }
}
