package com.zenterel.resume.preview;

import android.view.View;

/**
 * The CV preview's Previous button (kind 11, which app.observers.DispatchingObserver sets): shows the previous
 * rendered page.
 */
public final class ResetClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ResetClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 11:
                ((PreviewDocumentFragment) target).getSharedViewModel().navigatePage(false);
                break;
        }
    }
}
