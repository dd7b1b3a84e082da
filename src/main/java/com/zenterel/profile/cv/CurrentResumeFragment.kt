/*
 * Screen that shows the user's current resume and offers to view it, replace it or delete it. A
 * loading layout and the action buttons switch visibility together through setLoadingState.
 * Emissions from the download, preview and resume status sources all end the loading state. When
 * the view is created, the navigation arguments decide whether to index a new resume, fetch the
 * current one, or load nothing. The back action depends on the back stack depth.
 */
package com.zenterel.profile.cv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.zenterel.zenterel.R
import observers.ErrorObserver
import resume.CurrentResumeArgs
import app.util.AppHelpers.Companion.setToolbarTitle
import extensions.setupBackActionBar
import utils.trackEvent

/**
 * View which uses :
 *
 * - [CurrentResumeArgs] as arguments.
 */
class CurrentResumeFragment : BaseCvFragment() {

    /**
     * Holds the navigation arguments, not a view model; milestoneNewCV, initInGlobal and idxResume
     * choose the startup load in onViewCreated.
     */
    private val viewModel: CurrentResumeArgs by navArgs()

    /**
     * The !! makes this throw if the view does not exist yet or has been destroyed; the message
     * stays visible because nothing here hides it again.
     */
    override fun showError(text: String) {
        view?.findViewById<TextView>(R.id.fg_current_cv_error)!!.apply {
            this.text = text
            visibility = View.VISIBLE
        }
    }

    /**
     * true hides the item card, upload and delete buttons and shows the loading layout; false does
     * the opposite. A missing item card is skipped through ?., but the other three lookups use !!
     * and throw.
     */
    fun setLoadingState(loading: Boolean) {
        view?.findViewById<View>(R.id.fg_current_cv_item_layout)?.apply {
            visibility = if (loading) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        view?.findViewById<View>(R.id.fg_current_cv_upload_bt)!!.apply {
            visibility = if (loading) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        view?.findViewById<View>(R.id.fg_current_cv_delete_cv_bt)!!.apply {
            visibility = if (loading) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }


        view?.findViewById<View>(R.id.fg_current_cv_loading_layout)!!.apply {
            visibility = if (loading) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    // region IMPLEMENTATION Fragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_current_cv, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged once for each fragment creation, not each time the view is recreated.
        trackEvent("cv_update_not_empty", analytics = resumeViewModel.analytics)
    }

    override fun onResume() {
        super.onResume()
        // Called on every return to the foreground, not only once.
        resumeViewModel.registerLiveData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //TITLE
        setToolbarTitle(
            target = this,
            title = getString(R.string.resume_preview_view_title)
        )

        setupBackActionBar()

        //BACK
        if (parentFragmentManager.backStackEntryCount > 1) {
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                parentFragmentManager.popBackStack()
            }
        } else {
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                requireActivity().finish()
            }
        }

        // Any emission from these three sources, whatever its value, ends the loading state.
        resumeViewModel.downloadStatus().observe(viewLifecycleOwner) {
            setLoadingState(false)
        }
        resumeViewModel.previewStatus().observe(viewLifecycleOwner) {
            setLoadingState(false)
        }
        resumeViewModel.resumeStatus.observe(viewLifecycleOwner) {
            setLoadingState(false)
        }

        // milestoneNewCV wins. initInGlobal is only checked when it is false, and nothing is
        // loaded here when both are false.
        if (viewModel.milestoneNewCV) {
            resumeViewModel.indexResume(viewModel.idxResume)
        } else if (viewModel.initInGlobal) {
            with(resumeViewModel) {
                launchRequest(repository.getCurrentResume(), currentResumeLoading, currentResumeResult) {
                    fetchCurrentResume()
                }
            }
        }

        this.view?.findViewById<TextView>(R.id.view_card_current_cv_item_see_bt)!!.setOnClickListener {
            // Does nothing while previewFile is null.
            resumeViewModel.previewFile?.let { openFile(it, requireContext()) }
        }

        this.view?.findViewById<Button>(R.id.fg_current_cv_upload_bt)!!.setOnClickListener {
            findNavController().navigate(CurrentResumeFragmentDirections.currentCVToChooseNew())
        }

        this.view?.findViewById<TextView>(R.id.fg_current_cv_delete_cv_bt)!!.setOnClickListener {
            showDialogDelete()
        }

        // A second observer on the same download status, added after the loading observer, routes
        // errors to ErrorObserver.
        resumeViewModel.downloadStatus().observe(viewLifecycleOwner, ErrorObserver(this))
    }

    // endregion
}
