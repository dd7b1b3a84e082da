package com.zenterel.sharedcomponents.coursedialog_simple_selection

import android.view.View

/**
 * The single-course sheet's kind of app.ui.clicks2.ClickListener, copied beside the sheet: 17, clear the search.
 */
class ClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            17 -> {
                val dialog = target as SimpleCourseDialog
                // binding!! throws if the dialog's view is gone.
                val binding = dialog.binding!!
                binding.editText.text?.clear()
            }
        }
    }
}
