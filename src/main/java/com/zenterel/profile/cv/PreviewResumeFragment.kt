/*
 * Previews a resume file held in a shared ResumeViewModel, then sends the user onward. When this
 * screen is left through confirm or back, the target depends on the resume: an existing resume
 * that is not anonymised goes to the anonymise step, anything else goes to the current resume
 * screen. Observers added in onStart show the progress bar on download status and hide it on
 * preview or validation results. An optional skip item, styled bold and coloured, is added when
 * the arguments ask for it.
 */
package com.zenterel.profile.cv

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.zenterel.zenterel.R
import extensions.isAnonymised
import models.Cv
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import resume.PreviewResumeArgs
import resume.PreviewResumeDirections
import extensions.navController
import app.util.AppHelpers.Companion.setToolbarTitle
import extensions.setupBackActionBar

/**
 * View which uses :
 *
 * - [PreviewResumeArgs] as arguments.
 */
class PreviewResumeFragment : Fragment() {

    /**
     * Koin sharedViewModel scopes this to the host activity, so previewFile and selectedFile carry
     * across the resume screens.
     */
    private val viewModel by sharedViewModel<ResumeViewModel>()

    private val stateViewModel: PreviewResumeArgs by navArgs()

    /**
     * Reset to 0 whenever download or preview status emits.
     */
    private var retryCount: Int = 0

    // region Utils

    fun showProgress(show: Boolean) {
        // Throws through !! if called while the view is absent.
        view?.findViewById<ContentLoadingProgressBar>(R.id.fg_cv_preview_pb)!!.apply {
            if (show) {
                show()
            } else {
                hide()
            }
        }
    }

    /**
     * Only read in this class; null or already anonymised leads to the current resume screen, a
     * non-anonymised resume leads to the anonymise step.
     */
    var cv: Cv? = null

    /**
     * Does nothing without a preview file. Removing both observers first stops them from calling
     * showProgress for this view after navigation. Both destinations receive true as the first
     * argument.
     */
    fun navigateNext(fromFirstSourvegard: Boolean, isShowExitAnonymized: Boolean) {
        if (viewModel.previewFile != null) {
            viewModel.previewStatus().removeObservers(viewLifecycleOwner)
            viewModel.downloadStatus().removeObservers(viewLifecycleOwner)
            // The cv?.isAnonymised() == false test is false for a null cv as well as for an
            // anonymised one.
            if(cv != null && cv?.isAnonymised() == false) {
                navController()
                    .n(PreviewResumeDirections.actionPreviewToAnonymize(true, fromFirstSourvegard, isShowExitAnonymized))
            } else {
                navController()
                    .n(PreviewResumeDirections.actionPreviewToCurrent(true, fromFirstSourvegard, isShowExitAnonymized))

            }
        }
    }

    // endregion

    //region IMPLEMENTATION Fragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Required for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // When false, the profile menu is not inflated, so the findItem below can return null.
        if (stateViewModel.shouldShowSkipButton) {
            inflater.inflate(R.menu.profile_menu, menu)
            val ctx = activity
            if (ctx != null) {
                // The first item's title gets colour and bold across its whole length. This is
                // skipped when the fragment is not attached to an activity.
                val actionText = menu.getItem(0).title
                val span = SpannableString(actionText)
                val color = ContextCompat.getColor(ctx, R.color.greanity)
                span.setSpan(ForegroundColorSpan(color), 0, span.length, 0)
                span.setSpan(StyleSpan(Typeface.BOLD), 0, span.length, 0)
                menu.getItem(0).title = span
            }
        }

        // Hides the params entry that profile_menu brings in, when it is present.
        val goToParamsMenuItem  = menu.findItem(R.id.action_go_to_params)
        if(goToParamsMenuItem != null) {
            goToParamsMenuItem.isVisible =  false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_cv_preview, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // deleteOnExit only marks the file for removal when the VM terminates; it is not deleted
        // now.
        viewModel.previewFile?.deleteOnExit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val returnValue: Boolean
        // Confirm copies previewFile into selectedFile when one exists, then navigates with both
        // flags false and consumes the event. Other items go to the default handling.
        if (item.itemId == R.id.action_confirm) {
            viewModel.previewFile?.apply {
                viewModel.selectedFile = this
            }
            navigateNext(false, false)
            returnValue = true
        } else {
            returnValue = super.onOptionsItemSelected(item)
        }
        return returnValue
    }

    override fun onStart() {
        super.onStart()
        // A download emission shows progress; a preview emission hides it; both reset retryCount.
        viewModel.downloadStatus().observe(viewLifecycleOwner) {
            showProgress(true)
            retryCount = 0
        }
        viewModel.previewStatus().observe(viewLifecycleOwner) {
            showProgress(false)
            retryCount = 0
        }
        // A validation result hides progress but leaves retryCount unchanged.
        viewModel.validationResult.observe(viewLifecycleOwner) {
            showProgress(false)
        }
    }
    //endregion

    //region IMPLEMENTATION View
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //TITLE
        setToolbarTitle(
            target = this,
            title = getString(R.string.resume_preview_view_title)
        )

        setupBackActionBar()


        //BACK
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            viewModel.previewStatus().removeObservers(viewLifecycleOwner)
            viewModel.downloadStatus().removeObservers(viewLifecycleOwner)
            if(cv != null && cv?.isAnonymised() == false) {
                navController()
                    .n(PreviewResumeDirections.actionPreviewToAnonymize(isFirst = false,fromFirstSourvegard = false,isShowExitAnonymized = false))
            } else {
                navController()
                    .n(PreviewResumeDirections.actionPreviewToCurrent(isFirst = false,fromFirstSourvegard = false,isShowExitAnonymized = false))
            }
        }
    }
    //endregion
}
