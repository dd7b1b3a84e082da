/*
 * For case 10, a click on the multiple-course sheet erases the search text in the name field of
 * the CoursesDialog binding. Other types do nothing.
 */
package com.zenterel.sharedcomponents.coursedialog;

import android.text.Editable;
import android.view.View;

/**
 * The multiple-course sheet's case of app/ui/listeners/DispatchClickListener.java, copied beside the sheet: case 10,
 * erase the search.
 */
public final class DispatchClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public DispatchClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 10: {
                CoursesDialog coursesDialog = (CoursesDialog) this.target;
                Editable text = coursesDialog.getBinding().name.getText();
                // getText() can return null, so the clear is guarded. Clearing the Editable
                // empties the text in place rather than replacing it.
                if (text != null) {
                    text.clear();
                }
                return;
            }
        }
    }
}
