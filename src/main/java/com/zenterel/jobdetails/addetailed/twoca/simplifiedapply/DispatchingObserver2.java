/*
 * Shows each upload state posted by the fragment's view model on the cover letter card. The value
 * comes out of its one-time wrapper through consume(), and a null result changes nothing. Ordinal
 * 0 shows progress and hides the document error text. Ordinal 1 shows the file name and also hides
 * that text. Ordinal 2 puts the card back in progress and raises the technical error snack bar.
 * Every handled branch ends by giving its state to the binding's firstCard, which checkNotNull
 * requires to still exist; onDestroyView clears the binding.
 */
package com.zenterel.jobdetails.addetailed.twoca.simplifiedapply;

import android.view.View;

import androidx.lifecycle.Observer;

import app.api.OneTimeValue;
import app.click.SimplifiedApplicationViewModel;
import app.resume.UploadResumeState;
import app.ui.binding3.CoordinatorBinding;
import com.zenterel.core.entities.documents.PreviewDocument;
import com.zenterel.zenterel.R;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/**
 * The simplified application's branch of app.observers.DispatchingObserver2 (kind 3), moved beside it: the cover
 * letter's upload states on its card.
 */
public final class DispatchingObserver2 implements Observer<Object> {
    /**
     * This is the fragment whose view model, strings and binding are read. For kind 3 it must be a
     * SimplifiedApplicationFragment, or the cast throws.
     */
    public final Object target;
    /**
     * This selects the branch. Only 3 is handled, and any other value ignores the change.
     */
    public final int kind;

    public DispatchingObserver2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 3: {
                SimplifiedApplicationFragment simplifiedApplicationFragment = (SimplifiedApplicationFragment) target;
                OneTimeValue oneTimeValue2 = (OneTimeValue) value;
                SimplifiedApplicationFragment.Companion companion4 = SimplifiedApplicationFragment.Companion;
                Intrinsics.checkNotNullParameter(simplifiedApplicationFragment, "this$0");
                // A null state ends the call, with the card and the error text left unchanged.
                SimplifiedApplicationViewModel.UploadState uploadState = (SimplifiedApplicationViewModel.UploadState) oneTimeValue2.consume();
                if (uploadState != null) {
                    UploadResumeState descriptionUploadState;
                    // This branches on the enum position: 0 is in progress, 1 is success and 2 is
                    // error. An ordinal past 2 throws NoWhenBranchMatchedException.
                    int ordinal = uploadState.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                throw new NoWhenBranchMatchedException();
                            }
                            // An error puts the card back to its in-progress look with cover
                            // letter titles and reports the failure in a snack bar. The error text
                            // under the card keeps whatever visibility it had.
                            descriptionUploadState = UploadResumeState.UploadInProgressState.INSTANCE;
                            descriptionUploadState.setCvFieldTitleRes(R.string.cover_letter_preview_view_title);
                            descriptionUploadState.setUpdateTitleRes(R.string.cover_letter_preview_view_title);
                            String string4 = simplifiedApplicationFragment.getString(R.string.technical_error_message);
                            Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.technical_error_message)");
                            simplifiedApplicationFragment.showErrorMessage(string4);
                        } else {
                            // The name shown comes from the view model's current document, not
                            // from the upload state itself.
                            PreviewDocument.FileDocument fileDocument = simplifiedApplicationFragment.getViewModel().getCurrentDocument();
                            String fileName;
                            // Falls back to the default title when no document or file name is available
                            if (fileDocument == null || (fileName = fileDocument.getFileName()) == null) {
                                fileName = simplifiedApplicationFragment.getString(R.string.cover_letter_preview_view_title);
                                Intrinsics.checkNotNullExpressionValue(fileName, "getString(R.string.cover\u2026etter_preview_view_title)");
                            }
                            // A success shows the file name on the card, and hiding the subtitle
                            // clears any message that showDocumentError had made visible.
                            descriptionUploadState = new UploadResumeState.UploadSuccessState(fileName);
                            descriptionUploadState.setCvFieldTitleRes(R.string.cover_letter_preview_view_title);
                            CoordinatorBinding coordinatorBinding = simplifiedApplicationFragment.binding;
                            Intrinsics.checkNotNull(coordinatorBinding);
                            View subtitleView = coordinatorBinding.subtitleView;
                            Intrinsics.checkNotNullExpressionValue(subtitleView, "binding.errorDocument");
                            subtitleView.setVisibility(View.GONE);
                        }
                    } else {
                        // While uploading, the card shows progress with both titles set, and any
                        // earlier document error is hidden.
                        descriptionUploadState = UploadResumeState.UploadInProgressState.INSTANCE;
                        descriptionUploadState.setCvFieldTitleRes(R.string.cover_letter_preview_view_title);
                        descriptionUploadState.setUpdateTitleRes(R.string.cover_letter_preview_view_title);
                        CoordinatorBinding coordinatorBinding6 = simplifiedApplicationFragment.binding;
                        Intrinsics.checkNotNull(coordinatorBinding6);
                        View subtitleView = coordinatorBinding6.subtitleView;
                        Intrinsics.checkNotNullExpressionValue(subtitleView, "binding.errorDocument");
                        subtitleView.setVisibility(View.GONE);
                    }

                    // Each of the three branches reaches this point, so the card always receives
                    // the state chosen above.
                    CoordinatorBinding coordinatorBinding11 = simplifiedApplicationFragment.binding;
                    Intrinsics.checkNotNull(coordinatorBinding11);
                    coordinatorBinding11.firstCard.setState(descriptionUploadState);
                }
                return;
            }
        }
    }
}
