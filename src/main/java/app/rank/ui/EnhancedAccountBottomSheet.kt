/*
 * Shows a bottom sheet with a school's logo and enhance-by text, both taken from fragment
 * arguments. onCreateView inflates the layout, checks that each required child view exists, and
 * keeps four of them in a binding. onViewCreated then loads the logo with Glide, fills the text
 * and wires the close button. The binding lives from onCreateView to onDestroyView, so every
 * binding!! use depends on running between those two calls.
 */
package app.rank.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import app.util2.resolveLocalizedString
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.card.MaterialCardView
import com.zenterel.zenterel.R
import enhanced.EnhancedAccountBinding
import text.format.MessageNode

class EnhancedAccountBottomSheet : BottomSheetDialogFragment() {

    /**
     * Null outside the view's lifetime; set only after every required child view was found.
     */
    private var binding: EnhancedAccountBinding? = null

    override fun getTheme(): Int = R.style.ZenteRelBottomSheet_CardList

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // A DialogFragment builds its dialog before onCreateView, so it normally exists here; the
        // safe calls skip these steps when it does not.
        dialog?.setOnShowListener(DialogShowListener(this, 1))
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // attachToRoot is false because the fragment adds the returned root itself.
        val view = layoutInflater.inflate(R.layout.dialog_enhanced_fragment, container, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.fg_enhanced_close_bt
        // Each check sets missingId to the next id before looking it up, so the first null lookup
        // leaves missingId naming that view. For example, if the header card is absent, the chain
        // stops with fg_enhanced_header.
        val closeButton = ViewBindings.findChildViewById<ImageView>(view, R.id.fg_enhanced_close_bt)
        if (closeButton != null) {
            // The cast assumes the layout root is a CoordinatorLayout; any other root throws
            // ClassCastException instead of the missing-view error.
            val root = view as CoordinatorLayout
            missingId = R.id.fg_enhanced_content_layout
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.fg_enhanced_content_layout) != null) {
                missingId = R.id.fg_enhanced_description_first
                if (ViewBindings.findChildViewById<TextView>(view, R.id.fg_enhanced_description_first) != null) {
                    missingId = R.id.fg_enhanced_enhance_tv
                    val enhanceText = ViewBindings.findChildViewById<TextView>(view, R.id.fg_enhanced_enhance_tv)
                    if (enhanceText != null) {
                        missingId = R.id.fg_enhanced_header
                        if (ViewBindings.findChildViewById<MaterialCardView>(view, R.id.fg_enhanced_header) != null) {
                            missingId = R.id.fg_enhanced_header_layout
                            if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.fg_enhanced_header_layout) != null) {
                                missingId = R.id.fg_enhanced_iv_jt
                                if (ViewBindings.findChildViewById<ImageView>(view, R.id.fg_enhanced_iv_jt) != null) {
                                    missingId = R.id.fg_enhanced_iv_school
                                    val schoolLogo = ViewBindings.findChildViewById<ImageView>(view, R.id.fg_enhanced_iv_school)
                                    if (schoolLogo != null) {
                                        missingId = R.id.fg_enhanced_sv
                                        if (ViewBindings.findChildViewById<NestedScrollView>(view, R.id.fg_enhanced_sv) != null) {
                                            missingId = R.id.fg_enhanced_title
                                            if (ViewBindings.findChildViewById<TextView>(view, R.id.fg_enhanced_title) != null) {
                                                // Only four views are stored; the rest are checked
                                                // for presence but not kept.
                                                binding = EnhancedAccountBinding(root, closeButton, enhanceText, schoolLogo)
                                                return root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the message carries the full resource name
        // of that id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        // Dropped before super so nothing keeps references to views of the destroyed hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The logo and text are set only when both the icon URI and the school name arguments are
        // present. With only the URI, the Glide request is built but never passed to into(), so
        // nothing loads and the layout's default text stays.
        arguments?.getString(ARG_SCHOOL_ICON_URI)?.let { iconUri ->
            val request = Glide.with(this)
                .load(Uri.parse(iconUri))
                .centerCrop()
                .placeholder(R.drawable.ic_uni_placeholder)

            arguments?.getString(ARG_SCHOOL_NAME)?.let { schoolName ->
                request.into(binding!!.schoolLogo)
                binding!!.schoolLogo.contentDescription = schoolName

                // The school name fills the string resource under the schoolName key through
                // resolveLocalizedString.
                binding!!.enhanceText.text =
                    requireContext().resolveLocalizedString(
                        MessageNode.StringNode(
                            R.string.school_choice_enhance_by,
                            mapOf("schoolName" to schoolName)
                        )
                    )
            }
        }

        // This sits outside the arguments block, so the close button is wired even when no
        // arguments were given.
        binding!!.closeButton.setOnClickListener(DispatchingClickListener(this, 19))
    }

    companion object {
        /**
         * Argument keys read in onViewCreated; callers must put both strings under these keys for
         * the logo and text to appear.
         */
        const val ARG_SCHOOL_NAME = "schoolName"
        const val ARG_SCHOOL_ICON_URI = "logoUri"
    }
}
