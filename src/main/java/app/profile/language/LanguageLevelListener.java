/*
 * Turns a radio button choice in a level picker into a LanguageLevel stored on the picker. It then
 * enables the validate button, so a level must be chosen before confirming.
 */
package app.profile.language;

import android.widget.RadioGroup;

import com.zenterel.core.entities.profile.LanguageLevel;
import com.zenterel.zenterel.R;
import com.zenterel.profile.languages.BottomSheetLevelPicker;
import com.zenterel.uicommon.customview.MainButtonView;

public final class LanguageLevelListener implements RadioGroup.OnCheckedChangeListener {
    public final BottomSheetLevelPicker picker;
    public final MainButtonView validateButton;

    public LanguageLevelListener(BottomSheetLevelPicker bottomSheetLevelPicker, MainButtonView mainButtonView) {
        this.picker = bottomSheetLevelPicker;
        this.validateButton = mainButtonView;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        BottomSheetLevelPicker bottomSheetLevelPicker = this.picker;
        MainButtonView mainButtonView = this.validateButton;
        int classInit = BottomSheetLevelPicker.CLASS_INIT;
        // The five buttons map in order, from level 0 ELEMENTARY through level 4 NATIVE.
        if (i == R.id.level_picker_rb_level_0) {
            bottomSheetLevelPicker.selectedLevel = LanguageLevel.ELEMENTARY;
        } else if (i == R.id.level_picker_rb_level_1) {
            bottomSheetLevelPicker.selectedLevel = LanguageLevel.LIMITED;
        } else if (i == R.id.level_picker_rb_level_2) {
            bottomSheetLevelPicker.selectedLevel = LanguageLevel.PROFESSIONAL;
        } else if (i == R.id.level_picker_rb_level_3) {
            bottomSheetLevelPicker.selectedLevel = LanguageLevel.FULL_PROFESSIONAL;
        } else if (i == R.id.level_picker_rb_level_4) {
            bottomSheetLevelPicker.selectedLevel = LanguageLevel.NATIVE;
        }
        // An id that matches no button, such as the -1 RadioGroup reports when its selection is
        // cleared, leaves selectedLevel unchanged. The button is still enabled in that case.
        mainButtonView.setEnabledState(true);
    }
}
