/*
 * Applies each CV upload state to the apply sheet and then to its CV card. Only branch 1 is
 * handled. The state decides which of the sheet's interaction, error and loading controls change.
 * Whatever the state, the card under the sheet's binding receives it last, so the card renders any
 * texts set just before.
 */
package com.zenterel.jobdetails.addetailed.twoca.resume;

import androidx.lifecycle.Observer;

import app.resume.UploadResumeState;
import app.ui.binding3.ResumeCardBinding;
import com.zenterel.resume.UploadResumeCardView;
import com.zenterel.zenterel.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * The apply sheet's branch of app.dispatch.ObserverDispatcher (kind 1), moved beside it: each CV upload state sets
 * the sheet's controls, then the CV card shows it.
 */
public final class ObserverDispatcher implements Observer {
    public final int branch;
    public final Object owner;

    public ObserverDispatcher(Object owner, int branch) {
        this.branch = branch;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        switch (branch) {
            case 1: {
                final JobApplicationResumeUploadBottomsheet bottomsheet = (JobApplicationResumeUploadBottomsheet) owner;
                final UploadResumeState state = (UploadResumeState) value;
                final JobApplicationResumeUploadBottomsheet.Companion companion = JobApplicationResumeUploadBottomsheet.Companion;
                Intrinsics.checkNotNullParameter(bottomsheet, "this$0");
                // A failed upload re-enables interaction and shows the generic technical error.
                if (Intrinsics.areEqual(state, UploadResumeState.UploadFailedState.INSTANCE)) {
                    bottomsheet.setInteractionEnabled(true);
                    String errorStr = bottomsheet.getString(R.string.technical_error_message);
                    Intrinsics.checkNotNullExpressionValue(errorStr, "getString(R.string.technical_error_message)");
                    bottomsheet.showError(errorStr);
                } else if (Intrinsics.areEqual(state, UploadResumeState.UploadInProgressState.INSTANCE)) {
                    // The shared no-CV state asks for a CV here, whatever card wrote its texts last (the cover letter's)
                    state.setCvFieldTitleRes(R.string.cv_field_title);
                    // Both titles are written before setState is called on the card below, so the
                    // card renders the CV texts.
                    state.setUpdateTitleRes(R.string.update_resume_view_title);
                    bottomsheet.setInteractionEnabled(true);
                } else if (Intrinsics.areEqual(state, UploadResumeState.UploadIdleState.INSTANCE)) {
                    bottomsheet.setLoadingState(false);
                } else if (state instanceof UploadResumeState.UploadSuccessState) {
                    bottomsheet.setLoadingState(true);
                }

                // The binding must be present, because the card is updated for every state,
                // including states that match none of the branches above.
                final ResumeCardBinding cardBinding = bottomsheet.getBinding();
                Intrinsics.checkNotNull(cardBinding);
                final UploadResumeCardView resumeCard = (UploadResumeCardView) cardBinding.resumeCard;
                Intrinsics.checkNotNullExpressionValue(state, "state");
                // The card receives the same state object that the branches above may have
                // modified.
                resumeCard.setState(state);
                return;
            }

        }
    }
}
