/*
 * Shows a bottom sheet that confirms a two-click job application. onCreateView sets up the dialog
 * window, inflates the layout, checks five required children and stores them in a ToolbarBinding.
 * onViewCreated then picks the view title from the navigation args' apply type (fast apply or CV),
 * bolds an emphasized phrase in the description, makes the button dismiss the sheet and loops the
 * Lottie animation. On every dismissal an empty fragment result is published under
 * "request_2ca_confirm", so the caller can react however the sheet was closed.
 */
package com.zenterel.jobdetails.addetailed.twoca.congratulation

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterel.core.entities.job.ApplyType
import com.zenterel.zenterel.R
import com.zenterel.uicommon.customview.MainButtonView
import app.apply.CongratulationSheetArgs
import app.apply.CongratulationSheetShowListener
import text.format.MessageNode
import app.ui.binding3.ToolbarBinding
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import app.util2.resolveLocalizedString
import spans.makeBold
import app.util.ViewFinder

class TwoClicksApplyCongratulationBottomsheet : BottomSheetDialogFragment() {

    companion object

    /**
     * Valid only between onCreateView and onDestroyView. The getter throws NullPointerException
     * outside that window.
     */
    private var _binding: ToolbarBinding? = null
    private val binding: ToolbarBinding
        get() = _binding!!

    /**
     * Read lazily from the fragment arguments by navArgs. It throws if the sheet was opened
     * without arguments.
     */
    private val args: CongratulationSheetArgs by navArgs()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // These dialog calls use safe calls, so they do nothing when no dialog exists. In a
        // DialogFragment the dialog is normally created before onCreateView runs.
        dialog?.setOnShowListener(CongratulationSheetShowListener(this))
        // FLAG_TRANSLUCENT_STATUS lets the dialog window draw beneath a translucent status bar.
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        val view = layoutInflater.inflate(R.layout.two_click_apply_confirmation_bottomsheet, container, false)
        // missingId names the view currently being looked up, so the error points at the first
        // missing one. For example, a layout without R.id.icon reports icon even if view_title is
        // also absent.
        var missingId = R.id.confirm_button
        val confirmButton = ViewFinder.findChildViewById(view, R.id.confirm_button) as MainButtonView?
        if (confirmButton != null) {
            missingId = R.id.confirmation_description
            val description = ViewFinder.findChildViewById(view, R.id.confirmation_description) as TextView?
            if (description != null) {
                missingId = R.id.confirmation_title
                val title = ViewFinder.findChildViewById(view, R.id.confirmation_title) as TextView?
                if (title != null) {
                    missingId = R.id.icon
                    val icon = ViewFinder.findChildViewById(view, R.id.icon) as LottieAnimationView?
                    if (icon != null) {
                        missingId = R.id.view_title
                        val viewTitle = ViewFinder.findChildViewById(view, R.id.view_title) as TextView?
                        if (viewTitle != null) {
                            // onViewCreated casts the binding's properties back to TextView,
                            // MainButtonView and LottieAnimationView. Those casts depend on the
                            // views passed here in this order, and a mismatch throws
                            // ClassCastException.
                            return ToolbarBinding(view as ConstraintLayout, confirmButton, description, title, icon, viewTitle)
                                .also { _binding = it }
                                .root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Bundle(0) is an empty bundle, so listeners only learn that the sheet closed. The result
        // is set before super.onDismiss, and it is sent both for the confirm button's dismiss()
        // and for other ways the dialog is dismissed.
        setFragmentResult("request_2ca_confirm", Bundle(0))
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding.contentView as TextView).text = if (args.applyType == ApplyType.FAST_APPLY) getString(R.string.job_simplified_application_congratulation_view_title)
            else getString(R.string.job_application_with_cv_congratulation_view_title)

        // The localized description is wrapped in a SpannableString so that makeBold can attach
        // bold spans to it. listOfNotNull passes an empty list if the emphasized phrase resolves
        // to null, so no bold is added in that case.
        val description = binding.titleView as TextView
        val context = requireContext()
        val text = SpannableString(
            context.resolveLocalizedString(MessageNode.StringNode(R.string.job_application_congratulation_description, null))
        )
        // Emphasizes the "saved" part of the description
        text.makeBold(
            listOfNotNull(
                resolveLocalizedString(
                    requireContext(),
                    MessageNode.StringNode(R.string.job_application_congratulation_description_emphasized_saved, null)
                )
            )
        )
        // Assigned only after the spans are applied, so the view receives the styled text.
        description.text = text

        (binding.imageView as MainButtonView).setOnClickListener { dismiss() }

        (binding.toolbar as LottieAnimationView).apply {
            if ("release" == "e2e")  {
                cancelAnimation()
            }
            // INFINITE makes the animation loop until it is cancelled, and playAnimation starts
            // it.
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }
    }
}
