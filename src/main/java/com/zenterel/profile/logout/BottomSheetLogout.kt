/*
 * Shows a bottom-sheet dialog whose layout is bound by hand. onCreateDialog builds the dialog with
 * the fragment's theme and a show listener. onCreateView inflates the layout, checks its required
 * children and stores a binding. onViewCreated then uses that binding to enable the call-to-action
 * button and attach its click listener. The binding exists only from onCreateView to
 * onDestroyView.
 */
package com.zenterel.profile.logout

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterel.zenterel.R
import com.zenterel.uicommon.customview.MainButtonView
import app.util.ViewFinder
import of.ConstraintCardBinding
import sheet.ShowListener

class BottomSheetLogout : BottomSheetDialogFragment() {

    private var binding: ConstraintCardBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        return BottomSheetDialog(requireContext(), theme).apply {
            // The show listener receives both this fragment and the dialog being built.
            setOnShowListener(ShowListener(this@BottomSheetLogout, this))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.bottom_sheet_logout, container, false)

        // Id of the first required child that could not be found
        var missingId = R.id.cta_button
        val button = ViewFinder.findChild<MainButtonView>(view, R.id.cta_button)
        if (button != null) {
            // missingId moves on just before each later lookup, so a failed title or view_title
            // lookup puts that id in the exception message. The title is only checked for presence
            // and is not kept in the binding.
            missingId = R.id.title
            if (ViewFinder.findChild<TextView>(view, R.id.title) != null) {
                missingId = R.id.view_title
                val viewTitle = ViewFinder.findChild<TextView>(view, R.id.view_title)
                if (viewTitle != null) {
                    // The cast requires the layout's root to be a ConstraintLayout; any other root
                    // throws ClassCastException.
                    val newBinding = ConstraintCardBinding(view as ConstraintLayout, button, viewTitle, 0)
                    binding = newBinding
                    return newBinding.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // Dropping the binding here stops the fragment from holding views after they are
        // destroyed.
        binding = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // binding!! relies on onCreateView having stored it, and the button is enabled before it
        // gets its listener.
        with(binding!!) {
            button.setEnabledState(true)
            button.setOnClickListener(RouterClickListener(this@BottomSheetLogout, 9))
        }
    }

    companion object
}
