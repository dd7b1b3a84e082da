/*
 * Routes a click by its type: 12 hides the keyboard and dismisses the language picker sheet, 13
 * opens the language editor empty from the language list. The target must match the case's type,
 * and any other type is ignored.
 */
package com.zenterel.profile.languages;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.profile.language.LanguagePickerSheet;
import app.util.AppHelpers;

/**
 * The language screens' branches of app.events.list.DispatchingClickListener, moved beside them: case 12, the
 * language picker's back button; case 13, the list's add button.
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
            case 12:
                // Any target that is not a LanguagePickerSheet makes this cast throw
                // ClassCastException.
                BottomSheetDialogFragment host12 = (LanguagePickerSheet) target;
                LanguagePickerSheet.Companion companion12 = LanguagePickerSheet.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host12, "this$0");
                AppHelpers.hideKeyboard(host12);
                host12.dismiss();
                // Returning here keeps case 12 from falling through into case 13.
                return;
            case 13:
                LanguageListFragment host13 = (LanguageListFragment) target;
                int requestNone = LanguageListFragment.REQUEST_NONE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host13, "this$0");
                // With null, openLanguageEditor navigates with the action that carries no language
                // code or level, so the editor opens empty.
                host13.openLanguageEditor(null);
                return;
        }
    }
}
