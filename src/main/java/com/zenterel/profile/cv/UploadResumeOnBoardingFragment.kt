/*
 * Shows a screen that explains the benefits of adding a CV. It has three explanation rows, each an
 * icon with partly bold text, plus an upload button and an error label. onViewCreated wires
 * everything to the view model: it tracks the screen view, binds the rows, and observes errors.
 * Depending on the navigation args, it then either uploads a given resume URI or refreshes the
 * profile while showing a loader. A back press and a resumeUploaded event both end in
 * handleBackStack. That method picks the destination from the newest recognised back stack entry
 * and falls back to the home deep link.
 */
package com.zenterel.profile.cv

import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.addCallback
import androidx.annotation.DrawableRes
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import backstack.FragmentTags
import backstack.backStackName

import com.zenterel.zenterel.R
import com.zenterel.uicommon.customview.MainButtonView

import extensions.hideKeyboard
import extensions.navBar
import extensions.showBackArrow
import extensions.showToolbar

import text.format.MessageNode

import resume.UploadResumeOnBoardingFragmentArgs
import resume.UploadResumeOnBoardingFragmentDirections

import shortlist.isAlreadyShortlistable
import shortlist.isAttractive
import shortlist.isComplete

import spans.makeBold

import tracking.UIEvents

import utils.resolveString
import utils.showChat

class UploadResumeOnBoardingFragment : BaseUploadResumeFragment() {

    /**
     * Read lazily from the fragment arguments. hasResumeToUpload, resumeUri and
     * shouldRefreshProfile pick which startup work onViewCreated runs.
     */
    private val args: UploadResumeOnBoardingFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.tracker.track(UIEvents.ScreenView("cv_update_empty"))
        viewModel.initialize()

        // Bound to viewLifecycleOwner, so the callback is removed with the view. While it is
        // registered, it replaces the default back behaviour, and the view model hears about the
        // press before navigation happens.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            viewModel.onBackPressed()
            handleBackStack()
        }

        showToolbar()
        showBackArrow()

        // Inside this block, findViewById searches the fragment root. The three rows follow the
        // same pattern: resolve the full text, resolve the one substring to emphasise, then hand
        // both to bindExplanation.
        with(requireView()) {
            // The !! throws at startup if the inflated layout lacks this row, and the same holds
            // for every lookup below.
            val viewMoreOpportunitiesOfView =
                findViewById<View>(R.id.fg_add_cv_explanation_opportunities)!!
            val viewMoreOpportunitiesOfText = resolveString(
                viewMoreOpportunitiesOfView.context,
                MessageNode.StringNode(R.string.update_resume_view_explanation_opportunities, null)
            )
            val viewMoreOpportunitiesOfTextEmphasize = listOf(
                resolveString(
                    viewMoreOpportunitiesOfView.context,
                    MessageNode.StringNode(R.string.update_resume_view_explanation_opportunities_emphasize, null)
                )
            )
            bindExplanation(
                view = viewMoreOpportunitiesOfView,
                text = viewMoreOpportunitiesOfText,
                textsToEmphasize = viewMoreOpportunitiesOfTextEmphasize,
                iconResId = R.drawable.ic_fast_apply
            )

            val beingPrioritisedView =
                findViewById<View>(R.id.fg_add_cv_explanation_algo)!!
            val beingPrioritisedText = resolveString(
                beingPrioritisedView.context,
                MessageNode.StringNode(R.string.update_resume_view_explanation_algo, null)
            )
            val beingPrioritisedTextEmphasize = listOf(
                resolveString(
                    beingPrioritisedView.context,
                    MessageNode.StringNode(R.string.update_resume_view_explanation_algo_emphasize, null)
                )
            )
            bindExplanation(
                view = beingPrioritisedView,
                text = beingPrioritisedText,
                textsToEmphasize = beingPrioritisedTextEmphasize,
                iconResId = R.drawable.ic_list
            )

            val clickApplyOfView =
                findViewById<View>(R.id.fg_add_cv_explanation_click_apply)!!
            val clickApplyOfText = resolveString(
                clickApplyOfView.context,
                MessageNode.StringNode(R.string.update_resume_view_explanation_click_apply, null)
            )
            val clickApplyOfTextEmphasize = listOf(
                resolveString(
                    clickApplyOfView.context,
                    MessageNode.StringNode(R.string.update_resume_view_explanation_click_apply_emphasize, null)
                )
            )
            bindExplanation(
                view = clickApplyOfView,
                text = clickApplyOfText,
                textsToEmphasize = clickApplyOfTextEmphasize,
                iconResId = R.drawable.ic_click_apply
            )

            // The upload flow starts in the view model. Navigation away happens only when
            // resumeUploaded later emits.
            val uploadButton = findViewById<MainButtonView>(R.id.fg_add_cv_upload_bt)!!
            uploadButton.setOnClickListener { viewModel.addCV() }
        }

        // Only a true event shows the label. A false event leaves a message that is already shown
        // visible.
        viewModel.errorEvent.observe(viewLifecycleOwner) { error ->
            if (error) {
                showErrorMessage(getString(R.string.universal_message_error))
            }
        }

        when {
            // The first matching branch wins. When both flags are set, only the upload runs, and
            // the loader is never observed. When neither is set, no startup work runs.
            args.hasResumeToUpload -> viewModel.uploadResume(args.resumeUri)
            args.shouldRefreshProfile -> {
                // isLoading is observed only in the refresh branch, so setLoading is driven only
                // while refreshing the profile.
                viewModel.isLoading.observe(viewLifecycleOwner) { setLoading(it) }
                viewModel.refreshProfile()
            }
        }

        navBar(false)

        // Any emission triggers navigation, whatever its value.
        viewModel.resumeUploaded.observe(viewLifecycleOwner) { handleBackStack() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the help item never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_add_cv, container, false)
    }

    /**
     * The toolbar, back arrow and hidden keyboard are reapplied on every start, not only when the
     * view is first created.
     */
    override fun onStart() {
        super.onStart()
        hideKeyboard()
        showToolbar()
        showBackArrow()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.resume_menu, menu)
    }

    /**
     * Returns true only for the help item, marking it consumed. Other items go to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_need_help -> {
                showChat(
                    activity = requireActivity(),
                    service = viewModel.chatService,
                    articleTitle = "CV upload"
                )
                viewModel.tracker.track(UIEvents.LoadChat("cv_update_empty"))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Navigates according to the closest known entry of the back stack,
     * or to home when none of them is known
     */
    fun handleBackStack() {
        // Kept as a lambda so the JOB_ALERT branch yields the Unit result of navigate, like the
        // other branches.
        val navigateToJobAlert = {
            findNavController().navigate(Uri.parse(getString(R.string.deeplink_to_job_alert)))
        }

        // Unit? works as a flag here. navigate returns Unit, so a non-null result means a branch
        // navigated, and null means keep searching.
        var navigationResult: Unit? = null
        // Walks from the newest entry to the oldest. When the back stack is empty, the loop does
        // not run.
        for (index in parentFragmentManager.backStackEntryCount - 1 downTo 0) {
            // Entry names end with the tag of their screen, after the "-"
            val backStackEntryName = backStackName(index)
                ?.let { name -> name.substring(name.lastIndexOf("-") + 1..name.lastIndex) }
                ?: ""
            navigationResult = when (backStackEntryName) {
                FragmentTags.HOME -> navigateHome()
                FragmentTags.PROFILE -> findNavController().navigate(
                    UploadResumeOnBoardingFragmentDirections.actionAddCVFragmentToResumeFragment(false)
                )
                // Any one of the three shortlist checks being true sends the user to the
                // onboarding profile. Otherwise the home deep link is opened with its
                // {became_shortlistable} placeholder filled with "true".
                FragmentTags.ONBOARDING -> {
                    val isShortlistable = viewModel.shortlistStatus
                    if (isShortlistable.value.isAlreadyShortlistable() ||
                        isShortlistable.value.isAttractive() ||
                        isShortlistable.value.isComplete()
                    ) {
                        findNavController().navigate(
                            UploadResumeOnBoardingFragmentDirections.actionAddCVFragmentToOnBoardingProfileFragment()
                        )
                    } else {
                        findNavController().navigate(
                            Uri.parse(
                                requireContext().resources
                                    .getString(R.string.deeplink_to_home_with_shortlistable)
                                    .replace("{became_shortlistable}", "true")
                            )
                        )
                    }
                }
                // Entries of this screen yield null, so the loop moves on to the next older entry.
                FragmentTags.UPLOAD_RESUME -> null
                FragmentTags.JOB_ALERT -> navigateToJobAlert()
                else -> null
            }
            // Stops at the first entry whose branch navigated, so an older matching entry cannot
            // cause a second navigation.
            if (navigationResult != null) break
        }

        // Reached when no entry matched or the back stack was empty.
        if (navigationResult == null) navigateHome()
    }

    /**
     * Displays an error (red) message to the user
     * parameter text Error message we want to show to the user
     */
    override fun showErrorMessage(text: String) {
        // The same TextView is looked up twice, first for its text and then for its visibility.
        // Nothing here hides it again.
        requireView().findViewById<TextView>(R.id.fg_add_cv_error_tv)!!.text = text
        requireView().findViewById<View>(R.id.fg_add_cv_error_tv)!!
            .visibility = View.VISIBLE
    }

    /**
     * Displays or hides the loader
     * parameter loading desired, or not, display of loader
     */
    fun setLoading(loading: Boolean) {
        // Both values flip together. When loading is true, the content is GONE and the loading
        // layout is VISIBLE; when it is false, the reverse holds. Example: setLoading(true) hides
        // the description, button, icon and all three rows, and shows only the loader.
        val visibilityReverse = if (loading) View.GONE else View.VISIBLE
        val visibility = if (loading) View.VISIBLE else View.GONE

        requireView().findViewById<View>(R.id.fg_add_cv_description)!!.visibility = visibilityReverse
        requireView().findViewById<View>(R.id.fg_add_cv_upload_bt)!!.visibility = visibilityReverse
        requireView().findViewById<View>(R.id.fg_add_cv_explanation_opportunities)!!.visibility =
            visibilityReverse
        requireView().findViewById<View>(R.id.fg_add_cv_explanation_click_apply)!!.visibility =
            visibilityReverse
        requireView().findViewById<View>(R.id.fg_add_cv_explanation_algo)!!.visibility =
            visibilityReverse
        requireView().findViewById<View>(R.id.fg_add_cv_icon)!!.visibility = visibilityReverse
        requireView().findViewById<View>(R.id.fg_add_cv_loading_layout)!!.visibility = visibility
    }

    fun navigateHome() {
        findNavController().navigate(Uri.parse(getString(R.string.deeplink_to_home)))
    }

    /**
     * view is one explanation row whose children are a text view and an icon view. It must contain
     * both ids, or the !! lookups throw.
     */
    fun bindExplanation(
        view: View,
        text: String,
        textsToEmphasize: List<String>,
        @DrawableRes iconResId: Int
    ): Unit = with(view) {
        findViewById<TextView>(R.id.textView_update_cv_explanation_text)!!.apply {
            val spannableString = SpannableString(text)
            // The listed substrings are passed to makeBold on the spannable before it is assigned.
            // Bolding the TextView's text after assignment would not style what is already
            // displayed.
            spannableString.makeBold(textsToEmphasize)
            this.text = spannableString
        }
        findViewById<ImageView>(R.id.imageView_update_cv_explanation_icon)!!.setImageResource(iconResId)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
