/*
 * Reacts to each upload or delete status published for the current-CV screen when built with kind
 * 15. The value is a OneTimeValue that is consumed here, and a null status leaves the screen
 * unchanged. By ordinal, 0 turns the loading state on. Ordinal 1 clears the fragment's arguments
 * and turns loading off. Ordinal 2 turns loading off and shows the technical error message, and
 * any other ordinal is ignored.
 */
package com.zenterel.resume;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import app.api.OneTimeValue;
import app.resume.ResumeViewModel;
import com.zenterel.zenterel.R;

/**
 * The current CV's branch of app.observers.FragmentObserver (kind 15), moved beside its screen: the upload or delete
 * status shows the loading state, then the CV or the technical error.
 */
public final class FragmentObserver implements Observer<Object> {
    public final Object owner;
    public final int kind;

    public FragmentObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object result) {
        switch (kind) {
            case 15:
                CurrentResumeFragment currentResumeFragment = (CurrentResumeFragment) this.owner;
                OneTimeValue uploadValue = (OneTimeValue) result;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(currentResumeFragment, "this$0");
                // consume may return null, and that ends the call with no UI change.
                ResumeViewModel.UploadStatus uploadStatus = (ResumeViewModel.UploadStatus) uploadValue.consume();
                if (uploadStatus != null) {
                    // The branches follow the declaration order of ResumeViewModel.UploadStatus,
                    // so reordering its constants changes which branch runs.
                    int ordinal = uploadStatus.ordinal();
                    if (ordinal == 0) {
                        currentResumeFragment.setLoadingState(true);
                        return;
                    } else if (ordinal == 1) {
                        Bundle arguments = currentResumeFragment.getArguments();
                        if (arguments != null) {
                            // The argument bundle is emptied in place, so later reads of
                            // getArguments on this fragment see no entries.
                            arguments.clear();
                        }
                        currentResumeFragment.setLoadingState(false);
                        return;
                    } else if (ordinal != 2) {
                        return;
                    } else {
                        currentResumeFragment.setLoadingState(false);
                        String string3 = currentResumeFragment.getString(R.string.technical_error_message);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.technical_error_message)");
                        currentResumeFragment.showError(string3);
                        return;
                    }
                }
                return;
        }
    }
}
