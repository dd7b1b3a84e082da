/*
 * Handles a fragment result for the request key it is registered under. With kind 1, the bundle's
 * "messageResult" string is stored in the view model, the apply button's enabled state is
 * recomputed, and the footer text shows the stored value. Any other kind ignores the result.
 */
package com.zenterel.jobdetails.addetailed.twoca.simplifiedapply;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.click.SimplifiedApplicationViewModel;
import app.ui.binding3.CoordinatorBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * The simplified application's branch of app.dispatch.FormFragmentResultListener (kind 1), moved beside it: the
 * message handed back by the message screen is kept for the application and shown.
 */
public final class FormFragmentResultListener implements FragmentResultListener {
    public final int kind;
    public final Object host;
    public final Object fragment;

    public FormFragmentResultListener(Object host, Object fragment, int kind) {
        this.kind = kind;
        this.host = host;
        this.fragment = fragment;
    }

    @Override
    public final void onFragmentResult(String string, Bundle bundle) {
        switch (kind) {
            case 1: {
                SimplifiedApplicationFragment this$02 = (SimplifiedApplicationFragment) host;
                // The second constructor argument is the fragment's binding, and kind 1 needs it
                // to set the footer.
                CoordinatorBinding this_with = (CoordinatorBinding) fragment;
                SimplifiedApplicationFragment.Companion companion2 = SimplifiedApplicationFragment.Companion;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(this_with, "$this_with");
                Intrinsics.checkNotNullParameter(string, "<anonymous parameter 0>");
                SimplifiedApplicationViewModel simplifiedViewModel = this$02.getViewModel();
                // A missing entry becomes an empty string, so the view model's resumeId is never
                // set to null.
                String resumeId = bundle.getString("messageResult");
                if (resumeId == null) {
                    resumeId = "";
                }
                simplifiedViewModel.setResumeId(resumeId);
                // This runs after the store so the enabled check sees the new value.
                simplifiedViewModel.updateApplyEnabled();
                // The footer is read back from the view model, so it shows exactly the stored
                // value, empty included.
                this_with.footerText.setText(this$02.getViewModel().getResumeId());
                return;
            }
        }
    }
}
