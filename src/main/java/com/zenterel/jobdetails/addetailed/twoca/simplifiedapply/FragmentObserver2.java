/*
 * Shows whichever file is selected on the simplified application's cover letter card. Only kind 3
 * acts: it treats the target as SimplifiedApplicationFragment and the value as the selected
 * FileDocument. It turns that document into an UploadResumeState with the cover letter title and
 * hands it to the binding's firstCard. The fragment's view must exist at each change, since the
 * binding is read every time.
 */
package com.zenterel.jobdetails.addetailed.twoca.simplifiedapply;

import androidx.lifecycle.Observer;

import app.resume.UploadResumeState;
import app.ui.binding3.CoordinatorBinding;
import com.zenterel.core.entities.documents.PreviewDocument;
import com.zenterel.zenterel.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * The simplified application's branch of app.observers.FragmentObserver2 (kind 3), moved beside it: the cover
 * letter card shows the file chosen, or asks for one.
 */
public final class FragmentObserver2 implements Observer<Object> {
    public final Object target;
    public final int kind;

    public FragmentObserver2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            // Any other kind falls through, and the value is ignored.
            case 3:
                Object applicationFragment = this.target;
                PreviewDocument.FileDocument fileDocument = (PreviewDocument.FileDocument) o;
                SimplifiedApplicationFragment.Companion applicationCompanion = SimplifiedApplicationFragment.Companion;
                Intrinsics.checkNotNullParameter(applicationFragment, "this$0");
                UploadResumeState uploadState;
                // A null document shows the in-progress state. A document shows the success state
                // with its file name.
                if (fileDocument == null) {
                    // This is the shared singleton, so the titles written here stay on it wherever
                    // else it is shown, until other code rewrites them.
                    uploadState = UploadResumeState.UploadInProgressState.INSTANCE;
                    uploadState.setCvFieldTitleRes(R.string.cover_letter_preview_view_title);
                    uploadState.setUpdateTitleRes(R.string.cover_letter_preview_view_title);
                } else {
                    uploadState = new UploadResumeState.UploadSuccessState(fileDocument.getFileName());
                    uploadState.setCvFieldTitleRes(R.string.cover_letter_preview_view_title);
                }
                CoordinatorBinding coordinatorBinding = ((SimplifiedApplicationFragment) applicationFragment).binding;
                Intrinsics.checkNotNull(coordinatorBinding);
                // Throws if onDestroyView has already cleared the binding.
                coordinatorBinding.firstCard.setState(uploadState);
                return;
        }
    }
}
