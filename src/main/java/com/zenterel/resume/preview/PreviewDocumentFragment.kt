/*
 * Shows a preview of a resume or motivation document and hands the user's choice back to the
 * screen they came from. onCreateView builds the binding from the inflated layout, and
 * onViewCreated starts the view model once the preview image has a size. The confirm menu item and
 * the back button both end in navigateToCurrent or navigateWithFallback. Those methods either post
 * a result and navigate up, or run a fallback. The binding exists only between onCreateView and
 * onDestroyView, and every binding!! access relies on that window.
 */
package com.zenterel.resume.preview

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.util.colorSpanFromAttr
import app.util.ViewFinder
import ui.findChildViewById
import extensions.setNavigationResult
import extensions.setActionBarTitle
import app.preview.NavigateToCurrentCvLambda
import app.preview.PopBackStackLambda
import app.preview.PreviewDocumentFragmentArgs
import app.preview.PreviewDocumentViewModel
import com.zenterel.core.entities.documents.PreviewDocument.DocumentType.MotivationType
import com.zenterel.core.entities.documents.PreviewDocument.DocumentType.ResumeType
import com.zenterel.zenterel.R
import kd.PreviewDocumentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.api.BackStackRoute

class PreviewDocumentFragment : Fragment() {
    /**
     * Both delegates are lazy, so args.previewDocument is read only on first use of the view model
     * and is passed to it as its construction parameter.
     */
    val sharedViewModel by viewModel<PreviewDocumentViewModel> { parametersOf(args.previewDocument) }
    val args by navArgs<PreviewDocumentFragmentArgs>()
    /**
     * Set in onCreateView and cleared in onDestroyView; the binding!! accesses below throw if they
     * run outside that window.
     */
    var binding: PreviewDocumentBinding? = null
    /**
     * Stays false until the confirm item is chosen, and is copied into the result bundle built in
     * navigateWithFallback.
     */
    private var shouldUploadResume = false
    private var selectedIndex = 0
    var pageCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The profile menu, and with it any confirm action, is only added in edit mode.
        if (args.isEdit) {
            inflater.inflate(R.menu.profile_menu, menu)
            // set color using primary color on action menu entry
            val subMenuItem: MenuItem
            if (activity != null) {
                // Only the first item of the inflated menu is restyled; both spans cover the whole
                // title, from 0 to its length, with no span flags.
                subMenuItem = menu.getItem(0)
                val ss = SpannableString(subMenuItem.title)
                ss.setSpan(
                    colorSpanFromAttr(
                        requireContext(),
                        androidx.appcompat.R.attr.colorPrimary
                    ), 0, ss.length, 0
                )
                ss.setSpan(StyleSpan(Typeface.BOLD), 0, ss.length, 0)
                subMenuItem.title = ss
            }
        }
        // The ?. skips this step when the menu has no such item, as in non-edit mode where nothing
        // was inflated here.
        menu.findItem(R.id.action_go_to_params)?.isVisible = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses the fragment's own layoutInflater with no parent, so the inflated root is not
        // attached to any container.
        val view = layoutInflater.inflate(R.layout.fragment_cv_preview, null, false)
        // id of the first child view that could not be found
        var missingId = R.id.fg_cv_preview_bt_layout
        val buttonLayout = findChildViewById(view, R.id.fg_cv_preview_bt_layout) as ConstraintLayout?
        if (buttonLayout != null) {
            missingId = R.id.fg_cv_preview_bt_next
            val nextButton = findChildViewById(view, R.id.fg_cv_preview_bt_next) as Button?
            if (nextButton != null) {
                missingId = R.id.fg_cv_preview_bt_previous
                val previousButton = findChildViewById(view, R.id.fg_cv_preview_bt_previous) as Button?
                if (previousButton != null) {
                    missingId = R.id.fg_cv_preview_iv
                    val previewImage = findChildViewById(view, R.id.fg_cv_preview_iv) as ImageView?
                    if (previewImage != null) {
                        missingId = R.id.fg_cv_preview_pb
                        val progressBar =
                            findChildViewById(view, R.id.fg_cv_preview_pb) as ContentLoadingProgressBar?
                        if (progressBar != null) {
                            // The root view is cast to ConstraintLayout, so the layout's root must
                            // be one.
                            binding = PreviewDocumentBinding(
                                view as ConstraintLayout, buttonLayout, nextButton, previousButton,
                                previewImage, progressBar
                            )
                            return binding!!.root
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its full
        // resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_confirm -> {
                // Set before navigating so the result bundle sends shouldUploadResume as true.
                shouldUploadResume = true
                navigateToCurrent(withFallback = false, passwordProtectedDocument = false)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            setActionBarTitle(args.previewDocument.documentType.name)
            ViewFinder.setupStatusBar(this)

            // The callback is bound to the view lifecycle. It tries the ResumePreview route with
            // both flags false, and otherwise pops the back stack through PopBackStackLambda.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner, enabled = true
            ) {
                navigateWithFallback(false, false, PopBackStackLambda(this@PreviewDocumentFragment))
            }

            // Waiting for pre-draw means the image view has been laid out, so its width and height
            // are passed to launch as a Pair.
            binding!!.fgCvPreviewIv.doOnPreDraw {
                sharedViewModel.launch(
                    activity as FragmentActivity,
                    binding!!.fgCvPreviewIv.width to binding!!.fgCvPreviewIv.height
                )
            }

            // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
            sharedViewModel.loader.observe(viewLifecycleOwner, DispatchingObserver(this, 14))
        }

    /**
     * ContentLoadingProgressBar may delay show and hold hide for a minimum time, so visibility can
     * lag the flag.
     */
    fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            binding!!.fgCvPreviewPb.show()
        } else {
            binding!!.fgCvPreviewPb.hide()
        }
    }

    fun navigateWithFallback(
        withFallback: Boolean,
        passwordProtectedDocument: Boolean,
        onFallback: () -> Unit
    ) {
        // Holds a single route. Its action publishes documentPreviewFailed, which mirrors
        // withFallback, together with the upload flag and the document under
        // "requestPreviewResume" on the activity's fragment manager, then navigates up.
        val routes = listOf(
            BackStackRoute.ResumePreview {
                requireActivity().supportFragmentManager.setFragmentResult(
                    "requestPreviewResume",
                    bundleOf(
                        "documentPreviewFailed" to withFallback,
                        "passwordProtectedDocument" to passwordProtectedDocument,
                        "shouldUploadResume" to shouldUploadResume,
                        "document_to_upload" to args.previewDocument
                    )
                )
                findNavController().navigateUp()
            }
        )
        val stack = parentFragmentManager.run {
            (backStackEntryCount - 1 downTo 0).map { index ->
                getBackStackEntryAt(index).name?.let { name ->
                    name.substring(name.indexOf("-") until name.length)
                } ?: ""
            }
        }
        // run the action of the first route found in the back stack, else the fallback
        routes.firstOrNull { it.isOnBackStack(findNavController()) }?.action?.invoke() ?: onFallback.invoke()
    }

    fun navigateToCurrent(
        withFallback: Boolean,
        passwordProtectedDocument: Boolean
    ) {
        // Motivation documents return directly, resume documents go through the back-stack check,
        // and any other type does nothing.
        when (args.previewDocument.documentType) {
            is MotivationType -> {
                // When withFallback is true, null is sent instead of the document under
                // "requestPreviewResumeApply", which signals that there is no usable preview.
                setNavigationResult(
                    if (withFallback) null else args.previewDocument,
                    "requestPreviewResumeApply"
                )
                findNavController().navigateUp()
            }
            is ResumeType -> {
                // If the view model has no current page, a resume confirm or fallback does nothing
                // and the screen stays open.
                if (sharedViewModel.currentPage != null) {
                    navigateWithFallback(
                        withFallback,
                        passwordProtectedDocument,
                        NavigateToCurrentCvLambda(this, withFallback, passwordProtectedDocument)
                    )
                }
            }
            else -> Unit
        }
    }

    companion object
}
