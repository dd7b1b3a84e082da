package com.zenterel.resume;

import android.view.View;

import app.resume.ResumeUploader;

/**
 * The current CV's click handler of kind 13, the one no dispatcher holds: "add a new CV" opens the file picker through
 * the screen's uploader (ResumePreviewFragment.openResumeWith, the phone method).
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public IndexedClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 13:
                CurrentResumeFragment fragment = (CurrentResumeFragment) target;
                fragment.openResumeWith(fragment, ResumeUploader.UploadMethod.PHONE);
                return;
        }
    }
}
