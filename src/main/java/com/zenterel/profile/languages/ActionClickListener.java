/*
 * Handles the language level sheet's validate tap: for type 6 it pushes the level chosen on the
 * sheet into the level LiveData of the sheet's view model and then closes the sheet.
 */
package com.zenterel.profile.languages;

import android.view.View;

import app.profile.language.LanguageLevelViewModel;

import com.zenterel.core.entities.profile.LanguageLevel;

/**
 * The level sheet's branch of textinput.endicon.ActionClickListener, moved beside it: case 6, validate the level.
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
        // Any type other than 6 does nothing.
        switch (type) {
            case 6: {
                final BottomSheetLevelPicker sheet = (BottomSheetLevelPicker) this.target;
                int index = BottomSheetLevelPicker.NO_LEVEL_INDEX;
                LanguageLevel level = sheet.selectedLevel;
                // With no level chosen, the LiveData keeps its current value, yet the sheet is
                // still dismissed below.
                if (level != null) {
                    ((LanguageLevelViewModel) sheet.viewModel.getValue()).getLevelLiveData().setValue(level);
                }

                sheet.dismiss();
                return;
            }
        }
    }
}
