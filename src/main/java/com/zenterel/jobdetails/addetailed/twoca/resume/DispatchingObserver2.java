/*
 * Turns the outcome of picking a CV file on the apply sheet into a preview or an error message.
 * Each value arrives wrapped in a OneTimeValue, and the preview result is taken out with consume.
 * A valid file navigates through the shared screen navigator to the preview-only screen. Each of
 * the four failure outcomes shows its own message through the sheet's showError. Only kind 2 is
 * handled.
 */
package com.zenterel.jobdetails.addetailed.twoca.resume;

import android.content.Context;

import androidx.lifecycle.Observer;

import app.api.OneTimeValue;
import app.bottomsheet.ResumePreviewOnlyDirections;
import app.document.PreviewResult;
import app.util.AppHelpers;
import app.util2.LocalizedStringsKt;
import com.zenterel.core.entities.documents.PreviewDocument;
import com.zenterel.zenterel.R;
import kotlin.jvm.internal.Intrinsics;
import screens.ScreenNavigator;
import text.format.MessageNode;

import java.util.Objects;

/**
 * The apply sheet's branch of app.observers.DispatchingObserver2 (kind 2), moved beside it: a picked file that passes
 * the checks opens its preview, any other outcome shows its error.
 */
public final class DispatchingObserver2 implements Observer<Object> {
    public final Object target;
    public final int kind;

    public DispatchingObserver2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 2: {
                JobApplicationResumeUploadBottomsheet fragment2 = (JobApplicationResumeUploadBottomsheet) target;
                OneTimeValue oneTimeValue = (OneTimeValue) value;

                JobApplicationResumeUploadBottomsheet.Companion companion3 = JobApplicationResumeUploadBottomsheet.Companion;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                PreviewResult previewResult = (PreviewResult) oneTimeValue.consume();
                // A null from consume ends the branch with nothing shown. A result that matches
                // none of the cases below is ignored too.
                if (previewResult != null) {
                    // A valid file opens the preview-only screen with its document and with the
                    // flag argument set to true.
                    if (previewResult instanceof PreviewResult.FileIsValid) {
                        ScreenNavigator holder = AppHelpers.Companion.getSharedViewModel(fragment2);
                        ResumePreviewOnlyDirections.Companion companion14 = ResumePreviewOnlyDirections.Companion;
                        PreviewDocument previewDocument = ((PreviewResult.FileIsValid) previewResult).getDocument();
                        // requireNonNull here only guards the directions companion, which is not
                        // used further.
                        Objects.requireNonNull(companion14);
                        Intrinsics.checkNotNullParameter(previewDocument, "previewDocument");
                        holder.navigateWithDirections(new ResumePreviewOnlyDirections.ActionToResumePreviewOnly(true, previewDocument));
                    } else if (Intrinsics.areEqual(previewResult, PreviewResult.FileFailed.INSTANCE)) {
                        String string = fragment2.getString(R.string.update_resume_view_file_wrong_format_error_message);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(\n             \u2026                        )");
                        fragment2.showError(string);
                    } else if (Intrinsics.areEqual(previewResult, PreviewResult.FileTooLarge.INSTANCE)) {
                        String string2 = fragment2.getString(R.string.update_resume_view_file_too_big_error_message);
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(\n             \u2026                        )");
                        fragment2.showError(string2);
                    } else if (Intrinsics.areEqual(previewResult, PreviewResult.FileLoading.INSTANCE)) {
                        String string3 = fragment2.getString(R.string.technical_error_message);
                        Intrinsics.checkNotNullExpressionValue(string3, "getString(\n             \u2026                        )");
                        fragment2.showError(string3);
                    } else if (Intrinsics.areEqual(previewResult, PreviewResult.FileUnsupported.INSTANCE)) {
                        Context requireContext = fragment2.requireContext();
                        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                        fragment2.showError(LocalizedStringsKt.resolveLocalizedStringOf(requireContext, new MessageNode.StringNode(R.string.error_when_adding_resume_with_password, null, null)));
                    }
                }
                return;
            }
        }
    }
}
