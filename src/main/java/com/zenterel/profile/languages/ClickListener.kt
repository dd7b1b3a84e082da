package com.zenterel.profile.languages

import android.view.View
import com.zenterel.zenterel.databinding.BottomSheetLanguageBinding

/**
 * The language picker's kind of app.ui.clicks2.ClickListener, moved beside the language screens: 9, the erase button
 * clears the search.
 */
class ClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            9 -> {
                val binding = target as BottomSheetLanguageBinding
                binding.bottomSheetEtLanguage.text?.clear()
            }
        }
    }
}
