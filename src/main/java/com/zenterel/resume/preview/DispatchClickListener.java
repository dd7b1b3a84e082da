/*
 * Handles the preview's Next button. For kind 5, it asks the fragment's shared view model to move
 * forward one page. Any other kind does nothing.
 */
package com.zenterel.resume.preview;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * The CV preview's Next button, app.ui.listeners.DispatchClickListener's kind 5 copied beside its screen: shows the
 * next rendered page.
 */
public final class DispatchClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DispatchClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 5:
                PreviewDocumentFragment previewFragment = (PreviewDocumentFragment) this.target;
                Intrinsics.checkNotNullParameter(previewFragment, "this$0");
                // Passing true selects the forward direction. The Previous button is bound
                // separately, to a ResetClickListener of kind 11.
                previewFragment.getSharedViewModel().navigatePage(true);
                return;
        }
    }
}
