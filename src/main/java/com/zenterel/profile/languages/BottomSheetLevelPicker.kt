package com.zenterel.profile.languages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.profile.language.BottomSheetLevelPickerArgs
import app.profile.language.LanguageLevelListener
import app.profile.language.LanguageLevelViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterel.core.entities.profile.LanguageLevel
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.BottomSheetLevelPickerBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The language level sheet, from the language editor: one radio button a level, the one of the arguments
 * checked; validate hands the level picked to the activity's LanguageLevelViewModel, which the editor observes.
 * Written from its callers: LanguageLevelListener (selectedLevel, the radio ids), ActionClickListener case 6
 * (validate), BottomSheetLevelPickerArgs.
 */
class BottomSheetLevelPicker : BottomSheetDialogFragment() {

    @JvmField var selectedLevel: LanguageLevel? = null
    @JvmField val viewModel: Lazy<LanguageLevelViewModel> = sharedViewModel()
    private val args by navArgs<BottomSheetLevelPickerArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        BottomSheetLevelPickerBinding.inflate(inflater, container, false).apply {
            val buttons = listOf(levelPickerRbLevel0, levelPickerRbLevel1, levelPickerRbLevel2, levelPickerRbLevel3, levelPickerRbLevel4)
            args.selectedLanguageLevel?.let(LanguageLevel::forKey)?.let { buttons[it.ordinal].isChecked = true }
            levelPickerBtValidate.setEnabledState(false)
            levelPickerRg.setOnCheckedChangeListener(LanguageLevelListener(this@BottomSheetLevelPicker, levelPickerBtValidate))
            levelPickerBtValidate.setOnClickListener(ActionClickListener(this@BottomSheetLevelPicker, 6))
        }.root

    companion object {
        const val CLASS_INIT = 0
        const val NO_LEVEL_INDEX = -1
    }
}
