/*
 * Holds a preview screen's views for direct access: a constraint layout root containing a row
 * layout with next and previous buttons, an image view and a progress bar. getRoot returns that
 * root, as the ViewBinding interface requires of every binding.
 */
package kd;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

/** The views of layout fragment_cv_preview that the CV preview binds (PreviewDocumentFragment looks them up). */
public final class PreviewDocumentBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout fgCvPreviewBtLayout;
    public final Button fgCvPreviewBtNext;
    public final Button fgCvPreviewBtPrevious;
    public final ImageView fgCvPreviewIv;
    /**
     * A content-loading bar waits briefly before it appears and then stays a minimum time, so
     * quick loads cause no flicker.
     */
    public final ContentLoadingProgressBar fgCvPreviewPb;

    public PreviewDocumentBinding(ConstraintLayout rootView, ConstraintLayout fgCvPreviewBtLayout, Button fgCvPreviewBtNext,
            Button fgCvPreviewBtPrevious, ImageView fgCvPreviewIv, ContentLoadingProgressBar fgCvPreviewPb) {
        this.rootView = rootView;
        this.fgCvPreviewBtLayout = fgCvPreviewBtLayout;
        this.fgCvPreviewBtNext = fgCvPreviewBtNext;
        this.fgCvPreviewBtPrevious = fgCvPreviewBtPrevious;
        this.fgCvPreviewIv = fgCvPreviewIv;
        this.fgCvPreviewPb = fgCvPreviewPb;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
