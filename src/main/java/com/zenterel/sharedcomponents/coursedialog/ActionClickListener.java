package com.zenterel.sharedcomponents.coursedialog;

import android.view.View;

import app.util.AppHelpers;

/**
 * The multiple-course sheet's case of textinput/endicon/ActionClickListener.java, copied beside the sheet: case 12,
 * back (the keyboard hidden, the sheet closed).
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public ActionClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 12: {
                final CoursesDialog dialog = (CoursesDialog) this.target;
                // The keyboard is hidden before dismissing, so it does not outlive the dialog.
                AppHelpers.hideKeyboard(dialog);
                dialog.dismiss();
                return;
            }
        }
    }
}
