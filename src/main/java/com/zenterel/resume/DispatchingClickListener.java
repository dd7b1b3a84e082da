package com.zenterel.resume;

import android.view.View;

import app.resume.ResumeViewModel;

/**
 * The current CV's branch of app.events.list.DispatchingClickListener (kind 17), moved beside its screen: the delete
 * button deletes the CV.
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
            case 17:
                CurrentResumeFragment host17 = (CurrentResumeFragment) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host17, "this$0");
                ResumeViewModel viewModel17 = host17.getViewModel();
                viewModel17.deleteResume();
                return;
        }
    }
}
