/*
 * Handles the one-time preview result for a file picked on the current CV screen. A valid file
 * opens the document preview, and each known failure shows its own error message. The observer
 * stores the screen as an untyped target next to a kind, and only kind 13 acts. So the target must
 * be a CurrentResumeFragment, and each value must be a OneTimeValue that wraps a PreviewResult.
 */
package com.zenterel.resume;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Observer;

import app.api.OneTimeValue;
import app.document.PreviewResult;
import app.resume.CurrentCVFragmentDirections;
import app.util.AppHelpers;
import app.util2.LocalizedStringsKt;
import com.zenterel.core.entities.documents.PreviewDocument;
import com.zenterel.zenterel.R;
import com.zenterel.zenterel.databinding.FragmentCurrentCvBinding;
import kotlin.jvm.internal.Intrinsics;
import screens.ScreenNavigator;
import text.format.MessageNode;

/**
 * The current CV's branch of app.observers.DispatchingObserver (kind 13), moved beside its screen: a picked file that
 * passes the checks opens its preview, any other outcome shows its error.
 */
public final class DispatchingObserver implements Observer<Object> {
    /**
     * Case 13 casts this to CurrentResumeFragment, so a target of another type fails only when the
     * first value arrives.
     */
    public final Object target;
    public final int kind;

    public DispatchingObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object obj) {
        // A kind other than 13 ignores every value.
        switch (kind) {
            case 13: {
                CurrentResumeFragment fragment = (CurrentResumeFragment) target;
                // The emission itself is not null-checked before consume is called on it.
                OneTimeValue event = (OneTimeValue) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The preview result is consumed once, so error messages and navigation are not
                // replayed.
                PreviewResult result = (PreviewResult) event.consume();
                // A null consumed result changes nothing on screen, not even the error view.
                if (result != null) {
                    FragmentCurrentCvBinding binding = fragment.getBinding();
                    Intrinsics.checkNotNull(binding);
                    // The previous error is hidden before the new result is handled. Results
                    // matching none of the branches below only clear it.
                    View errorView = binding.fgCurrentCvError;
                    Intrinsics.checkNotNullExpressionValue(errorView, "binding.fgCurrentCvError");
                    errorView.setVisibility(View.GONE);
                    // FileIsValid is matched by type because it carries a document. The other
                    // outcomes are single instances, compared with areEqual.
                    if (result instanceof PreviewResult.FileIsValid) {
                        ScreenNavigator navController = AppHelpers.Companion.getSharedViewModel(fragment);
                        PreviewDocument previewDocument = ((PreviewResult.FileIsValid) result).getDocument();
                        Intrinsics.checkNotNullParameter(previewDocument, "previewDocument");
                        // The first direction argument is true here, for a freshly picked file.
                        // The stored CV's "see" click passes false with an online document.
                        navController.navigateWithDirections(new CurrentCVFragmentDirections.ActionCurrentCVFragmentToPreviewDocumentFragment(true, previewDocument));
                    } else if (Intrinsics.areEqual(result, PreviewResult.FileFailed.INSTANCE)) {
                        String string = fragment.getString(R.string.update_resume_view_file_wrong_format_error_message);
                        fragment.showError(string);
                    } else if (Intrinsics.areEqual(result, PreviewResult.FileTooLarge.INSTANCE)) {
                        String string = fragment.getString(R.string.update_resume_view_file_too_big_error_message);
                        fragment.showError(string);
                    } else if (Intrinsics.areEqual(result, PreviewResult.FileLoading.INSTANCE)) {
                        // A result that is still loading at this point shows the generic technical
                        // error.
                        String string = fragment.getString(R.string.technical_error_message);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.technical_error_message)");
                        fragment.showError(string);
                    } else if (Intrinsics.areEqual(result, PreviewResult.FileUnsupported.INSTANCE)) {
                        Context context = fragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                        // Unlike the other errors, this message is resolved from a MessageNode
                        // through the context rather than with getString alone.
                        fragment.showError(LocalizedStringsKt.resolveLocalizedStringOf(context, new MessageNode.StringNode(R.string.error_when_adding_resume_with_password, null, null)));
                    }
                }
                break;
            }
        }
    }
}
