/*
 * Observes live data for the simplified application screen. Kind 0 handles upload-resume states,
 * and any other kind treats the value as a Boolean that enables the action button. For each resume
 * state, the observer sets the terms flag in the view model, passes the state to the resume card,
 * and then sends a tracking event. The event's label summarises which inputs are filled.
 */
package app.click;

import androidx.lifecycle.Observer;

import app.analytics.TrackContentInfo;
import app.analytics.TrackEvent;
import app.util.EmptinessKt;
import app.resume.UploadResumeState;
import kotlin.jvm.internal.Intrinsics;
import app.ui.binding3.CoordinatorBinding;

import com.zenterel.analytics.events.ContentType;
import com.zenterel.jobdetails.addetailed.twoca.simplifiedapply.SimplifiedApplicationFragment;
import com.zenterel.zenterel.R;
import com.zenterel.resume.UploadResumeCardView;
import com.zenterel.uicommon.customview.MainButtonView;

public final class StateObserver implements Observer<Object> {
    public final SimplifiedApplicationFragment fragment;
    public final int kind;

    public StateObserver(SimplifiedApplicationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                var f = fragment;
                var state = (UploadResumeState) value;
                SimplifiedApplicationFragment.Companion companion = SimplifiedApplicationFragment.Companion;
                Intrinsics.checkNotNullParameter(f, "this$0");
                // A failed upload resets the terms flag, re-enables the card and passes the
                // technical error text to showCvError.
                if (Intrinsics.areEqual(state, UploadResumeState.UploadFailedState.INSTANCE)) {
                    f.getViewModel().setTermsAccepted(false);
                    CoordinatorBinding coordinatorBinding = f.binding;
                    Intrinsics.checkNotNull(coordinatorBinding);
                    coordinatorBinding.secondCard.setEnabled(true);
                    String message = f.getString(R.string.technical_error_message);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.technical_error_message)");
                    f.showCvError(message);
                } else if (Intrinsics.areEqual(state, UploadResumeState.UploadInProgressState.INSTANCE)) {
                    // The in-progress branch sets title resources on the shared state object
                    // before the card receives that object below.
                    state.setCvFieldTitleRes(R.string.resume_preview_view_title);
                    state.setUpdateTitleRes(R.string.onboarding_profile_cv_field_description);
                    f.getViewModel().setTermsAccepted(false);
                    CoordinatorBinding coordinatorBinding = f.binding;
                    Intrinsics.checkNotNull(coordinatorBinding);
                    coordinatorBinding.secondCard.setEnabled(true);
                } else if (Intrinsics.areEqual(state, UploadResumeState.UploadIdleState.INSTANCE)) {
                    f.getViewModel().setTermsAccepted(false);
                } else if (state instanceof UploadResumeState.UploadSuccessState) {
                    f.getViewModel().setTermsAccepted(true);
                }
                // The card receives every state, including states that no branch above matched.
                CoordinatorBinding coordinatorBinding4 = f.binding;
                Intrinsics.checkNotNull(coordinatorBinding4);
                UploadResumeCardView card = coordinatorBinding4.secondCard;
                Intrinsics.checkNotNullExpressionValue(state, "state");
                card.setState(state);
                SimplifiedApplicationViewModel viewModel = f.getViewModel();
                boolean cvFilled = viewModel.isTermsAccepted();
                // Counts as filled if the resume id is non-empty or a current document exists.
                boolean coverLetterFilled = EmptinessKt.isNotNullOrEmpty(viewModel.getResumeId()) || viewModel.getCurrentDocument() != null;
                // Worked cases: terms accepted with a resume id gives all_filled. Terms accepted
                // with no resume id and no current document gives cv_filled_cover_letter_empty.
                // Neither gives all_empty.
                String label = cvFilled && coverLetterFilled ? "all_filled"
                        : cvFilled ? "cv_filled_cover_letter_empty" : coverLetterFilled ? "cv_empty_cover_letter_filled" : "all_empty";
                viewModel.getTracking().trackEvent(new TrackEvent("internal_application", label, "mobile", new TrackContentInfo(null, ContentType.JobOffer, null, null, null, null).toMap()));
                return;
            default:
                var f2 = fragment;
                Boolean enabled = (Boolean) value;
                SimplifiedApplicationFragment.Companion companion2 = SimplifiedApplicationFragment.Companion;
                Intrinsics.checkNotNullParameter(f2, "this$0");
                CoordinatorBinding coordinatorBinding2 = f2.binding;
                Intrinsics.checkNotNull(coordinatorBinding2);
                MainButtonView button = coordinatorBinding2.actionButton;
                Intrinsics.checkNotNullExpressionValue(enabled, "it");
                // Non-zero kinds copy the observed Boolean onto the action button's enabled state.
                // A null value fails the preceding null check first.
                button.setEnabledState(enabled);
        }
    }
}
