package com.zenterel.sharedcomponents.coursedialog_simple_selection;

import android.view.View;

import app.util.AppHelpers;

/**
 * The single-course sheet's case of app.events.list.DispatchingClickListener, copied beside the sheet: case 21, back
 * (the keyboard hidden, the sheet closed).
 */
public final class DispatchingClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public DispatchingClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 21:
                SimpleCourseDialog host21 = (SimpleCourseDialog) target;
                AppHelpers.hideKeyboard(host21);
                host21.dismiss();
                return;
        }
    }
}
