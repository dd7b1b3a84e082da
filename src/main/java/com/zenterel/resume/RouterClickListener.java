/*
 * Opens the preview screen for the stored CV when built with kind 11. It reads the current
 * profile's resume URL from the CurrentResumeFragment's view model. It wraps that URL in an online
 * document typed as a resume with the preview title. Then it asks the shared ScreenNavigator to
 * follow the action from the current-CV screen to the document preview. Other kinds do nothing.
 */
package com.zenterel.resume;

import android.view.View;

import app.profile.Profile;
import app.profile.Resume;
import app.resume.CurrentCVFragmentDirections;
import app.util.AppHelpers;
import com.zenterel.core.entities.documents.PreviewDocument;
import com.zenterel.zenterel.R;
import kotlin.jvm.internal.Intrinsics;
import screens.ScreenNavigator;

/**
 * The current CV's branch of app.observers.RouterClickListener (kind 11), moved beside its screen: "see" opens the
 * stored CV's preview by its URL.
 */
public final class RouterClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public RouterClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 11: {
                CurrentResumeFragment fragment = (CurrentResumeFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ScreenNavigator sharedViewModel2 = AppHelpers.Companion.getSharedViewModel(fragment);
                Profile profile = fragment.getViewModel().getCurrentResume();
                Resume resume;
                String str2;
                // A null at any step, whether profile, resume or URL, leaves an empty string, so
                // navigation still happens and the preview receives an empty URL.
                if (profile == null || (resume = profile.getResume()) == null || (str2 = resume.getUrl()) == null) {
                    str2 = "";
                }
                // The title is looked up in resources at click time, so it follows the locale in
                // effect when the user taps.
                String string5 = fragment.getString(R.string.resume_preview_view_title);
                Intrinsics.checkNotNullExpressionValue(string5, "getString(string.resume_preview_view_title)");
                PreviewDocument.DocumentType.ResumeType resumeType = new PreviewDocument.DocumentType.ResumeType(string5);
                PreviewDocument.OnlineDocument onlineDocument = new PreviewDocument.OnlineDocument(str2, resumeType);
                sharedViewModel2.navigateWithDirections(new CurrentCVFragmentDirections.ActionCurrentCVFragmentToPreviewDocumentFragment(false, onlineDocument));
                break;
            }
        }
    }
}
